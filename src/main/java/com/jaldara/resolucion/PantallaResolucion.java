package com.jaldara.resolucion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jaldara.ajustes.Ajustes;
import com.jaldara.ajustes.PantallaAutores;
import com.jaldara.principal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PantallaResolucion extends Activity  {
	//Aquí mostramos los datos introducidos y la solución de los mismos
	
	private TextView valores;
	private String metodo = "", metodo1 = "";
	private Timer timer;
	private int n, pasoapaso, desplazamiento, longitud;
	private Funciones funciones;
	private float ancho_letra, ancho_bloque, ancho_horizontal, ancho_vertical;									

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A second failure is not caught and propagates out of onCreate.
        try{  // Si falla al cargar el layout, liberamos memoria y lo volvemos a intentar
			setContentView (R.layout.resolucion);
		}catch (Exception e){
			System.gc();
			System.runFinalization();
			System.gc();
	        setContentView (R.layout.resolucion);
		}
        
        valores = (TextView) findViewById(R.id.barrasuperior); 
        final TextView aux = (TextView) findViewById(R.id.textView3);
        
        aux.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
			@Override
            public void onGlobalLayout() {
            // The listener is removed first so the lock is applied only on the first layout.
            aux.getViewTreeObserver().removeGlobalOnLayoutListener(this);            
            
            // Dependiendo de la rotación del dispositivo ajustamos su orientación
            // a la de la barra superior.
			if ((getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) || (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180)){
	        	// The second request overrides the first, locking the screen to the current
	        	// rotation. ROTATION_180 is locked as portrait, not reverse portrait.
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //Horizontal
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Vertical
	        }else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Vertical
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); // Horizontal inverso
	        }else{
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //Vertical
	        	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //Horizontal
	        }

		}
	});
        
        // The width of "." in textView3's paint is the single character width used for wrapping
        // and scrolling.
        ancho_letra = aux.getPaint().measureText(".");
        Bundle extras = getIntent().getExtras(); //Datos recibidos desde la pantalla anterior
                
        if (extras != null){    // Si se han recibido los datos...
        	funciones = new Funciones(this); // Declaramos el objeto funciones
        	// "valor" selects operations 1 to 6. Any other value, or missing extras, leaves metodo
        	// and metodo1 empty and pasoapaso at 0.
        	switch (extras.getInt("valor")){
		          
            case 1:
            	metodo = getString(R.string.suma);
            	valores.setText(metodo);
            	
            	//Captura de los coeficientes del primer polinomio
            	String p = extras.getString("p");
            	
            	//Captura de los coeficientes del segundo polinomio
            	String q = extras.getString("q");
            	
            	//Espácio a partir del cual se indican los datos sobre los que se trabaja.
            	metodo = "p(x) = " + p + "\nq(x) = " + q;
            	
            	// Llamada al método correspondiente de la clase Funciones.java
            	metodo1 = funciones.SumaPolinomios(funciones.AnadirSignoMAS(p), funciones.AnadirSignoMAS(q), 0);
            
            	break;
         
            case 2:
            	metodo = getString(R.string.resta);
            	valores.setText(metodo);
            	
            	//Captura de los coeficientes del primer polinomio
            	String p1 = extras.getString("p");
            	
            	//Captura de los coeficientes del segundo polinomio
            	String q1 = extras.getString("q");
            	
            	//Espácio a partir del cual se indican los datos sobre los que se trabaja.
            	metodo = "p(x) = " + p1 + "\nq(x) = " + q1;
            	
            	// Llamada al método correspondiente de la clase Funciones.java
            	metodo1 = funciones.RestaPolinomios(funciones.AnadirSignoMAS(p1), funciones.AnadirSignoMAS(q1), 0);
   
            	break;
            
            case 3:
            	metodo = getString(R.string.multi);
            	valores.setText(metodo);
            	
            	//Captura de los coeficientes del primer polinomio
            	String p2 = extras.getString("p");
            	
            	//Captura de los coeficientes del segundo polinomio
            	String q2 = extras.getString("q");
            	
            	//Espácio a partir del cual se indican los datos sobre los que se trabaja.
            	metodo = "p(x) = " + p2 + "\nq(x) = " + q2;
            	
            	// Llamada al método correspondiente de la clase Funciones.java
            	metodo1 = funciones.MultiplicarPolinomios(funciones.AnadirSignoMAS(p2), funciones.AnadirSignoMAS(q2));
            
            	break;
            
            case 4:
            	metodo = getString(R.string.div);
            	valores.setText(metodo);
            	
            	//Captura de los coeficientes del primer polinomio
            	String p3 = extras.getString("p");
            	
            	//Captura de los coeficientes del segundo polinomio
            	String q3 = extras.getString("q");
            	
            	//Espácio a partir del cual se indican los datos sobre los que se trabaja.
            	metodo = "p(x) = " + p3 + "\nq(x) = " + q3;
            	
            	// Llamada al método correspondiente de la clase Funciones.java
            	metodo1 = funciones.DivPolinomios(funciones.AnadirSignoMAS(p3), funciones.AnadirSignoMAS(q3));
            
            	break;
           	
            case 5:
            	metodo = getString(R.string.truffini);
            	valores.setText(metodo);
            	
            	//Captura de los coeficientes del polinomio
            	String p4 = extras.getString("p");
            	
            	//Capturamos el valor de a
            	String a = extras.getString("a");
            	
            	//Espácio a partir del cual se indican los datos sobre los que se trabaja.
            	metodo = "p(x) = " + p4 + "\nq(x) = x" + a;
            	
            	// Llamada al método correspondiente de la clase Funciones.java
            	metodo1 = funciones.Ruffini(funciones.AnadirSignoMAS(p4), "x" + a);
            
            	break;
            	
            case 6:
            	metodo = getString(R.string.tresto);
            	valores.setText(metodo);
            	
            	//Captura de los coeficientes del polinomio
            	String p5 = extras.getString("p");
            	
            	// Capturamos el valor de a
            	String a5 = extras.getString("a");
            	
            	// Caso en el que no se ha introducido algún valor
				if (a5.equals(""))  a5="-0";
            	
            	//Espácio a partir del cual se indican los datos sobre los que se trabaja.
            	metodo = "p(x) = " + p5 + "\nq(x) = x" + a5;
            	
            	// Llamada al método correspondiente de la clase Funciones.java
            	metodo1 = funciones.TeoremaResto(funciones.AnadirSignoMAS(p5), "x" + a5);
            
            	break;
            
           }
        	pasoapaso = Ajustes.getvelocidad(); // Velocidad para mostrar los pasos
        }
        
        final ImageButton back = (ImageButton) findViewById (R.id.back);
		back.setOnClickListener(new View.OnClickListener () {//Método a ejecutar al pulsar el botón
			
				@Override
				public void onClick(View v) {
					onBackPressed();
				}

		});
		
		final ImageButton preferencias = (ImageButton) findViewById (R.id.preferences);
		preferencias.setOnClickListener(new View.OnClickListener () {//Método a ejecutar al pulsar el botón
			
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getApplicationContext(),PantallaAutores.class);
					startActivity(i);	// Activamos la pantalla siguiente
				}

		});
		
		final ImageButton LogoWeb = (ImageButton) findViewById (R.id.ImageButton1); 
        LogoWeb.setOnClickListener(new View.OnClickListener () {// Capturamos el evento al usar el objeto
			   
		          @Override
		          public void onClick(View v){
		        
		        	  try{
		        		  Intent intent = new Intent(Intent.ACTION_VIEW);
			        	  intent.setData(Uri.parse("http://www.editorial.example")); 
			        	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			        	  startActivity(intent);
		        	  }catch(Exception e){
	        	  
		        		  AlertDialog.Builder builder = new AlertDialog.Builder(PantallaResolucion.this);
		        		  builder.setIcon(R.drawable.logo_superior);    	     
		        		  builder.setTitle(getString(R.string.webaplicacion));
					 
		        		  builder.setMessage(getString(R.string.appweb));
					 
		        		  builder.setCancelable(false);        	    
		        		  builder.setPositiveButton(getString(R.string.descargar), new DialogInterface.OnClickListener() {
		        			  public void onClick(DialogInterface dialog, int id) {
		        			  
		        				  Uri uri = Uri.parse("https://play.google.com/store/apps/");
		        				  Intent intent = new Intent (Intent.ACTION_VIEW, uri);
		        				  startActivity(intent);
		                 
		            			}

		            	});
		            	builder.setNegativeButton(getString(R.string.nodescargar), new DialogInterface.OnClickListener() {
		                	public void onClick(DialogInterface dialog, int id) {

		                	}
		            	});
		            	builder.setCancelable(false);
		            	builder.show();
		        	  
		        	  	}
		          }
		});
     
    }
    
    @Override
    public void onWindowFocusChanged (boolean hasFocus){
    	super.onWindowFocusChanged(hasFocus);
            
        // Obtenemos el tamaño de la pantalla en vertical y horizontal
        if (ancho_bloque == 0){
        	valores= (TextView) findViewById(R.id.textView3);
     	
        	// The last setRequestedOrientation call in each branch is the one that stays in
        	// effect. ancho_bloque takes the width read before any request.
        	if ((getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0) || (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_180)){
        		ancho_bloque = ancho_vertical = valores.getWidth();
        		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        		ancho_horizontal = valores.getWidth();
        		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        	}else if (getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_270) {
        		ancho_bloque = ancho_horizontal = valores.getWidth();
        		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //vertical para obtener el ancho
        		ancho_vertical = valores.getWidth();
        		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE); // Sentido inverso
        	}else{
        		ancho_bloque = ancho_horizontal = valores.getWidth();
        		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //vertical para obtener el ancho
        		ancho_vertical = valores.getWidth();
        		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //paso de vertical a horizontal para la siguiente operación
        	}
        		
        	// Dividimos el tamaño de la pantalla entre el tamaño de la letra para obtener los caracteres por línea
        	// Distribuimos el texto en caracteres por línea sin cortar las palabras y con la opción de desplazamiento horizontal
        	int maxCaracteres = (int) (ancho_bloque / ancho_letra);
        	// The whole text, newlines included, is compared to one line's width. Only text that
        	// fits is shown directly without animation.
        	if ((metodo1.length() * ancho_letra) <= ancho_bloque) valores.setText(metodo1);
        	else {
        		List<String> myList = new ArrayList<String>(Arrays.asList(metodo1.split("\n")));    	/* myList ahora es una lista donde cada componente es
																							   una línea del texto de la solución */
        		String lineas = "";
        		for (int i = 0; i < myList.size(); i++){                    
                	String newstr = myList.get(i);            
                	int pos;
                	// Lines containing a tab are copied whole and never wrapped.
                	if (newstr.indexOf("\t") != -1){
                		lineas = lineas + newstr + "\n";
                		continue;
                	}
                	while (newstr.length() > 0){
                		if (((pos = newstr.indexOf("\n"))!=-1) && (pos <= maxCaracteres)){
                			lineas = lineas + newstr.substring(0, pos+1);
                			newstr = newstr.substring(pos+1);
                		}else if (maxCaracteres > newstr.length()){
                			lineas = lineas + newstr;
                			newstr = "";
                		}else if ((pos = newstr.substring(0, maxCaracteres).lastIndexOf(" ")) != -1){
                			lineas = lineas + newstr.substring(0, pos) + "\n";
                			newstr = newstr.substring(pos+1);
                		}else{
                			// When there is no space to break at, the line is cut hard at
                			// maxCaracteres.
                			lineas = lineas + newstr.substring(0, maxCaracteres) + "\n";
                			newstr = newstr.substring(maxCaracteres);
                		}
                	}
                	// Every source line ends with a newline, so the result always ends with one.
                	lineas = lineas + "\n";
                }
        		metodo1 = lineas;
        		// In the animated path, the header goes to textView2. In the immediate path,
        		// textView2 gets the header and textView3 the wrapped solution.
        		valores = (TextView) findViewById(R.id.textView2);
        		// pasoapaso 0 means the step-by-step animation. Any other speed value writes the
        		// header and solution at once.
        		if (pasoapaso == 0) CrearTemporizador(); // Método intermedio entre onWindowFocusChanged y EscribirLetra()
        		else{
        			valores.setText(metodo);// Copia todo del string sin temporizador y sin activar el scrollView
        			valores= (TextView) findViewById(R.id.textView3);
        			valores.setText(metodo1);
        		}
        	}	
        }
    }
    
    /**
     * This builds ax²+bx+c with coefficients of 1 and -1 written without the digit and zero terms
     * left out. For example, (1,-3,2) gives "x²-3x+2", (0,1,-4) gives "x-4" and (0,0,0) gives "".
     */
    public String EscribirEcuacion (int a, int b, int c){
    	String ecuacion = "x²";
    	
    	// Añadimos el término de segundo grado
    	switch (a){
    	
    	case 0:
    		ecuacion = "";
    		break;
    	case 1:
    		break;
    	case -1:
    		ecuacion = "-" + ecuacion;
    		break;
    	default:
    		ecuacion = Integer.toString(a) + ecuacion;
    		break;
    	}
    	
    	// Añadimos el término de primer grado
    	if (b != 0){
    		// A "+" is added only after an existing term. Negative values carry their own sign
    		// from Integer.toString.
    		if  ((a != 0) && (b > 0)) ecuacion = ecuacion + "+";
    		switch (b){
        	
    		case 1:
    			ecuacion = ecuacion + "x";
    			break;
    		case -1:
    			ecuacion = ecuacion + "-x";
    			break;
    		default:
    			ecuacion = ecuacion + Integer.toString(b) + "x";
    			break;
    		}
    	}
    	
    	// Añadimos el término de grado cero
    	if (c != 0){
    		// The constant needs "+" only if an x² or x term was written before it.
    		if  (((a != 0) || (b != 0)) && (c > 0)) ecuacion = ecuacion + "+";
    		ecuacion = ecuacion + Integer.toString(c);
    	}
    	
    	return ecuacion;
    }
    
    // **************************************************************************
    // Implementamos una función para mostrar las funciones paso a paso
    
    public void CrearTemporizador(){
    	
    	// The timer thread only posts EscribirLetra, so n, longitud and valores are changed only
    	// on the UI thread.
    	n = metodo.length();
    	longitud = n+1;
    	// The first character is written at once, then one every 100 ms.
    	timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask(){
        	
			@Override
			public void run() {
				
				EscribirLetra();
				
			}
        	
        }, 0, 100);
        
    }
    
    public void EscribirLetra(){
    	
    	//Lo tenemos que ejecutar en hilo diferente
    	runOnUiThread(new Runnable(){
    	
    		public void run(){
    	
    			n--;
    	
    			// Once the header in textView2 is complete, this timer stops and a second one
    			// writes the solution into textView3.
    			if (n < 0){
		
    				timer.cancel();
    				timer.purge();
					// From here on, valores points to textView3, where EscribirLetra2 appends the
					// solution.
					valores = (TextView) findViewById(R.id.textView3); // Desplazamos al widget inicial del scroll view
					
					CrearTemporizador2();	// Escribimos la parte del string restante y se activa el scroll

				}else{
	
					// Both timers emit one character per tick. longitud is length+1 and n is
					// decremented before use, so for "abc" (longitud 4) the ticks read
					// substring(0,1), (1,2) and (2,3), and n reaching -1 ends the run.
					String letra = metodo.substring(longitud - (n+2), longitud - (n+1)); 
					valores.append(letra);
					ScrollView scrollview = ((ScrollView) findViewById(R.id.scrollView1));
					scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				}
    		}

    	});

	}
    
    // **************************************************************************
    // Implementamos una función para mostrar los pasos paso a paso
    
    public void CrearTemporizador2(){
    	
    	n = metodo1.length();
    	longitud = n+1;
    	desplazamiento = 0;
    	timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask(){
        	
			@Override
			public void run() {
				
				EscribirLetra2();
				
			}
        	
        }, 0, 100);
        
    }
    
    public void EscribirLetra2(){
    	
    	//Lo tenemos que ejecutar en hilo diferente
    	runOnUiThread(new Runnable(){
    	
    		public void run(){
    	
    			n--;
    	
    			if (n < 0) {
    				timer.cancel();
    				timer.purge();
    			}else{
	
    				// This uses the same index scheme as EscribirLetra, applied to metodo1. The
    				// timer that calls this was started only after the header finished.
    				String letra = metodo1.substring(longitud - (n+2), longitud - (n+1)); 
					// The horizontal position counts characters since the last line break, so each
					// new line scrolls back to the start.
					if (letra.equals("\n")) desplazamiento = 0;
					else desplazamiento++;
					HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
					// The offset stays negative until the current line is wider than ancho_bloque.
					// For example, with ancho_letra 10 and ancho_bloque 300, the 35th character of
					// a line gives 50, so the view follows the last written character.
					scroll.scrollTo((int)(desplazamiento * ancho_letra - ancho_bloque), 0);
    				ScrollView scrollview = ((ScrollView) findViewById(R.id.scrollView1));
    				scrollview.fullScroll(ScrollView.FOCUS_DOWN);
					valores.append(letra);
    			}
    		}
    	});
	}
      
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
        	ancho_bloque = ancho_vertical = valores.getWidth();
    	}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
    		ancho_bloque = ancho_horizontal = valores.getWidth();
    	}
        
    }
    
    @Override
    public void onBackPressed(){
    	// El temporizador solo existe si se ha empezado a escribir paso a paso
    	if (pasoapaso == 0 && timer != null){
    		timer.cancel();
			timer.purge();
    	}
    	finish();
    }
}

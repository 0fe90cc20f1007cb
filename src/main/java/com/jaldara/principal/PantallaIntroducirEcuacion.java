/*
 * Lets the user type two polynomials on an on-screen keypad and sends them to PantallaResolucion
 * with an operation code: sum, difference, product, division or a Ruffini division. Both text
 * fields consume every touch. GestionarCursor then places the cursor from the touch position and
 * keeps the soft keyboard hidden, and keypad presses in onClick edit whichever field has focus.
 * The field texts, and each field's cursor and first-visible index, live in static Ajustes values.
 * GuardarValores writes the texts before the screen is left and on pause, and RecuperarValores
 * reads them back on resume. Before launching, onClick parses the input with expr.Parser and runs
 * a chain of string checks that stops at the first failure with a toast.
 */
package com.jaldara.principal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.jaldara.ajustes.Ajustes;
import com.jaldara.ajustes.PantallaPreferencias;
import com.jaldara.autoevaluacion.PantallaAutoevaluacion;
import com.jaldara.problemas.PantallaProblemas;
import com.jaldara.resolucion.Funciones;
import com.jaldara.resolucion.PantallaResolucion;
import com.jaldara.teoria.PantallaTeoria;

import expr.Parser;
import expr.SyntaxException;
import expr.Variable;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

/**
 * onClick serves every keypad, operation and Ruffini button; onLongClick is registered only on the
 * delete key.
 */
public class PantallaIntroducirEcuacion extends Activity implements android.view.View.OnClickListener,android.view.View.OnLongClickListener{
	private EditText editEcuacion,editSegunda;
	/**
	 * Codes sent to PantallaResolucion under the "valor" extra to select the operation it
	 * performs.
	 */
	private static final int	valorSuma=1,valorResta=2,valorMultiplicacion=3,valorDivision=4,valorRuffiniDirecta=5,valorRuffiniGeneral=6;
	/**
	 * MAX_VALOR bounds the absolute value of every number literal, checked by NumeroMasMAX_VALOR;
	 * MAX_VALOR_EXP bounds the degree returned by Grado. Both values are also printed inside the
	 * error toasts.
	 */
	private static int MAX_VALOR=10000,MAX_VALOR_EXP=30;
	/**
	 * Set to the application context in onCreate and returned by getContext; it stays null until
	 * this activity has been created once.
	 */
	private static Context context;

	/*****************************************************************
	 *				GETTERS-SETTERS
	 *****************************************************************/
	public static Context getContext() {
		return context;
	}


	/*****************************************************************
	 *							METODOS
	 *****************************************************************/
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// If inflating the layout throws, the collector and finalizers run and inflation is
		// retried once; a second failure is not caught.
		try {
			setContentView(R.layout.introduccionecuaciones);
		}
		catch(Exception e){
			System.gc();
			System.runFinalization();
			System.gc();
			setContentView(R.layout.introduccionecuaciones);
		}
		// Focus goes to the surrounding layout so neither field starts focused; until a field is
		// touched TieneFoco returns -1 and keypad keys do nothing.
		final RelativeLayout rl_actual=(RelativeLayout)findViewById(R.id.RLmarco);
		rl_actual.requestFocus();
		
		context=getApplicationContext();
		
		//obtenemos los cuadros de texto
		editEcuacion=(EditText)findViewById(R.id.e);
		editSegunda=(EditText)findViewById(R.id.EditText01);
		
		//cuando se pulsa en se particulariza la pulsación
		editEcuacion.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE){
					GestionarCursor(editEcuacion,v,event);
				}
				return true;
			}
		});	
		editSegunda.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event){
				if(event.getAction()==MotionEvent.ACTION_DOWN || event.getAction()==MotionEvent.ACTION_MOVE){
					GestionarCursor(editSegunda,v,event);
				}
				return true;
			}
		});		
		
		//Asignamos el texto general a cada cuadro
		editEcuacion.setText(Ajustes.getecuacion());
		editSegunda.setText(Ajustes.geta());
		
		//asignamos el onClickListener a cada boton
		this.findViewById(R.id.uno).setOnClickListener(this);
		this.findViewById(R.id.dos).setOnClickListener(this);
		this.findViewById(R.id.tres).setOnClickListener(this);
		this.findViewById(R.id.cuatro).setOnClickListener(this);
		this.findViewById(R.id.cinco).setOnClickListener(this);
		this.findViewById(R.id.seis).setOnClickListener(this);
		this.findViewById(R.id.siete).setOnClickListener(this);
		this.findViewById(R.id.ocho).setOnClickListener(this);
		this.findViewById(R.id.nueve).setOnClickListener(this);
		this.findViewById(R.id.cero).setOnClickListener(this);
		this.findViewById(R.id.xelev).setOnClickListener(this);
		this.findViewById(R.id.equis).setOnClickListener(this);
		this.findViewById(R.id.borrar).setOnClickListener(this);
		// The delete key also listens for long presses, which clear the whole focused field.
		this.findViewById(R.id.borrar).setOnLongClickListener(this);
		this.findViewById(R.id.mas).setOnClickListener(this);
		this.findViewById(R.id.menos).setOnClickListener(this);
		this.findViewById(R.id.resolver1).setOnClickListener(this);
		this.findViewById(R.id.resolver2).setOnClickListener(this);
		this.findViewById(R.id.suma).setOnClickListener(this);
		this.findViewById(R.id.resta).setOnClickListener(this);
		this.findViewById(R.id.entre).setOnClickListener(this);
		this.findViewById(R.id.por).setOnClickListener(this);
		
		Resources res = getResources();
		
		//configuramos las pestañas
		TabHost tabs=(TabHost)findViewById(R.id.tabhost);
		// setup() must run before tabs are added, because this TabHost is not hosted by a
		// TabActivity.
		tabs.setup();
		
		//preparamos la pestaña Teoria
		TabHost.TabSpec spec=tabs.newTabSpec("teoria");
		spec.setContent(R.id.tab1);
		spec.setIndicator("", ContextCompat.getDrawable(this, R.drawable.selectortabteoria));
		tabs.addTab(spec);
		
		//preparamos la pestaña Ecuaciones
		spec =tabs.newTabSpec("ecuaciones");
		spec.setContent(R.id.tab2);
		spec.setIndicator("",ResourcesCompat.getDrawable(res, R.drawable.selectortabpractica, null));
		tabs.addTab(spec);
		
		//preparamos la pestaña Autoevaluacion
		spec =tabs.newTabSpec("autoevaluacion");
		spec.setContent(R.id.tab3);
		spec.setIndicator("",ResourcesCompat.getDrawable(res, R.drawable.selectortabtest, null));
		tabs.addTab(spec);

		//preparamos la pestaña Problemas
		spec =tabs.newTabSpec("problemas");
		spec.setContent(R.id.tab4);
		spec.setIndicator("",ResourcesCompat.getDrawable(res, R.drawable.selectortabproblemas, null));
		tabs.addTab(spec);
		
		// Every tab gets the same background and the unselected title color; the selected color is
		// then applied only to the current tab's title.
		for(int i=0;i<tabs.getTabWidget().getChildCount();i++) {
		    tabs.getTabWidget().getChildAt(i).setBackgroundColor(ContextCompat.getColor(this, R.color.tabpractica)); // una a una
		    ((TextView) tabs.getTabWidget().getChildAt(i).findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.tabnoselected));
		} 		
		// Tab 1 is selected before the change listener is attached below, so this selection does
		// not trigger navigation away from the screen.
		tabs.setCurrentTab(1);
		((TextView) tabs.getCurrentTabView().findViewById(android.R.id.title)).setTextColor(getResources().getColor(R.color.tabselected,null));		
		
	    tabs.setOnTabChangedListener(new TabHost.OnTabChangeListener(){
			@Override
			public void onTabChanged(String tabId) {
				// Any tab change saves the texts into Ajustes first, then opens the chosen screen,
				// strips the layout's drawables and closes this activity.
				GuardarValores();
				//comprobamos la pestaña seleccionada y abrimos su pantalla
				if (tabId.equals("teoria")) {
					final Intent i=new Intent(getApplicationContext(),PantallaTeoria.class);
	            	startActivity(i);
				} else if (tabId.equals("autoevaluacion")) {
					final Intent i=new Intent(getApplicationContext(),PantallaAutoevaluacion.class);
	            	startActivity(i);
				} else if (tabId.equals("problemas")) {
					final Intent i=new Intent(getApplicationContext(),PantallaProblemas.class);
	            	startActivity(i);
				}
				unbindDrawables(findViewById(R.id.RLmarco));
				System.gc();
				finish();
			}
	    	
		});
	    
	    final ImageButton back = (ImageButton) findViewById(R.id.back);
	    back.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	                    // Routed through onBackPressed so the on-screen back button writes the
	                    // same preference as the system back key.
	                    PantallaIntroducirEcuacion.this.onBackPressed();
	            }
	    });	     
	    
	    final ImageButton preferencias = (ImageButton) findViewById(R.id.preferences);
	    preferencias.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	// Focus leaves the fields and the texts are saved before preferences open;
	            	// this activity is not finished, so onResume restores the texts on return.
	            	final RelativeLayout rl_actual=(RelativeLayout)findViewById(R.id.RLmarco);
	            	rl_actual.requestFocus();
	    			//guardamos los valores 
	    			GuardarValores();
	    			
	                //Crear un Intent para ir a ver las preferencias
	                //Cargar la siguiente pantalla
	                final Intent i=new Intent(getApplicationContext(),PantallaPreferencias.class);
	                startActivity(i);
	            }
	    });	    
	    
	    final ImageButton editex = (ImageButton) findViewById(R.id.ImageButton1);
	    editex.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	final RelativeLayout rl_actual=(RelativeLayout)findViewById(R.id.RLmarco);
	            	rl_actual.requestFocus();
	    			//guardamos los valores 
	    			GuardarValores();
	    			try {
		    			// Opens a web page with ACTION_VIEW; when no app can handle it,
		    			// startActivity throws and the catch shows a dialog instead.
		    			Intent i= new Intent(Intent.ACTION_VIEW);
		    			i.setData(Uri.parse("http://www.editorial.example"));
		    			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    			startActivity(i);
	    			}
					catch (Exception e) {
					    // The dialog cannot be cancelled: its positive button opens the app store
					    // page and its negative button just dismisses it.
					    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(PantallaIntroducirEcuacion.this);
					    builder.setIcon(R.drawable.logo_superior);
						builder.setTitle(PantallaIntroducirEcuacion.this.getString(R.string.webaplicacion));
						builder.setMessage(PantallaIntroducirEcuacion.this.getString(R.string.appweb));
						builder.setCancelable(false);
					    builder.setPositiveButton(PantallaIntroducirEcuacion.this.getString(R.string.descargar), new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
					        	Intent intentm = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/"));
					        	startActivity(intentm);
					        }
					    });
					    builder.setNegativeButton(PantallaIntroducirEcuacion.this.getString(R.string.nodescargar), new DialogInterface.OnClickListener() {
					        @Override
					        public void onClick(DialogInterface dialog, int which) {
					        	//no hacemos nada
					        }
					    });
					    builder.setCancelable(false);
					    builder.show();
					}	    			
	            }
	    });
	}
	

	@Override
	public void onResume(){
		super.onResume();
		
		TabHost tabs=(TabHost)findViewById(R.id.tabhost);
		// Each resume sets the tab bar back to this screen's tab and reloads the field texts saved
		// in Ajustes.
		tabs.setup();
		//poner como actual Ecuaciones
		tabs.setCurrentTab(1);
		
		//comprobamos que haya volatiles para mostrarlos en la pantalla
		RecuperarValores();
	}
	
	
	@Override
	public void onPause(){
		// Focus is taken off the fields and the texts are saved each time the activity pauses,
		// whatever caused the pause.
		super.onPause();
		//seleccionamos el layout
		final RelativeLayout rl_actual=(RelativeLayout)findViewById(R.id.RLmarco);
		//ponemos el foco en el layout
		rl_actual.requestFocus();
		//guardamos los valores 
		GuardarValores();
	}
	
	
	/**
	 * Computes a cursor index from the touch X and a simple scroll model in which p_primera is the
	 * first visible character. The field's own cursor handling is bypassed.
	 */
	public void GestionarCursor(final EditText texto,final View v,final MotionEvent event){
		int p_actual=0,p_primera=0;
		switch(texto.getId()){
			case R.id.e:
				p_actual=Ajustes.getp_actual();
				p_primera=Ajustes.getp_primera();
				break;
			case R.id.EditText01:
				p_actual=Ajustes.getp_actual1();
				p_primera=Ajustes.getp_primera1();
				break;
		}
		
		//calculamos variables auxiliares
		float caracteres=texto.getWidth()-texto.getPaddingLeft()-texto.getPaddingRight()-texto.getTextScaleX();
		float caracteres_fuente=texto.getPaddingLeft()+texto.getTextScaleX();
		int nVisibles_completas=(int)(caracteres/caracteres_fuente);
		int posicion_x=(int)(event.getX()/caracteres_fuente);
		
		// With that geometry a 15-character text (15×21=315>300) overflows. A touch under 21 px
		// puts the cursor at p_primera and scrolls back one, a touch past 279 puts it at
		// p_primera+12 and scrolls forward while p_primera < length−12, and any other touch adds
		// x/21 to p_primera. A shorter text simply uses x/21.
		if(texto.getWidth()<(texto.getText().toString().length())*(texto.getPaddingLeft()+texto.getTextScaleX())){
			//si está ajustado
			if(event.getX()<(texto.getPaddingLeft()+texto.getTextScaleX())){
				p_actual=p_primera;
				if(p_primera>0)
					p_primera=p_primera-1;
			}else{
				if(event.getX()>(texto.getWidth()-texto.getPaddingLeft()-texto.getTextScaleX())){
					p_actual=p_primera+nVisibles_completas;
					if(p_primera<texto.getText().toString().length()-nVisibles_completas)
						p_primera=p_primera+1;
				}
				else{
					p_actual=(int)(p_primera+event.getX()/(texto.getPaddingLeft()+texto.getTextScaleX()));
				}
					
			}
		}else{
			p_actual=posicion_x;
		}
	
		// Clamps the index to [0, length] so setSelection always gets a valid position.
		if(p_actual>texto.getText().toString().length()){
			p_actual=texto.getText().toString().length();
		}else{
			if(p_actual<0)
				p_actual=0;
		}

		//cambiamos el cursor
		texto.setSelection(p_actual);
				
		//ponemos el foco en el EditText
		texto.requestFocus();
		// The soft keyboard is hidden so text can only be typed through the on-screen keypad.
		InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(),0);
		
		//asignamos los valores a las variables estaticas
		switch(texto.getId()){
			case R.id.e:
				Ajustes.setp_actual(p_actual);
				Ajustes.setp_primera(p_primera);
				break;
			
			case R.id.EditText01:
				Ajustes.setp_actual1(p_actual);
				Ajustes.setp_primera1(p_primera);
				break;
		}
	}
		
	@Override
	public boolean onLongClick(View v) {
		//realizamos las accion dependiendo del id del layout
		int idfoco=TieneFoco();
		// Clears whichever field has focus and resets its first-visible index; the stored cursor
		// index is left as it is. Because false is returned, the click listener also fires on
		// release, and its delete at position 0 of the emptied field removes nothing.
		if (idfoco!=-1){
			EditText texto=(EditText)findViewById(idfoco);
			if(idfoco==R.id.e){
				//borrar todo el cuadro de texto
				texto.setText("");
				//seleccionamos la primera posicion
				Ajustes.setp_primera(0);
			}
			else
				if(idfoco==R.id.EditText01){
					//borrar todo el cuadro de texto
					texto.setText("");
					//seleccionamos la primera posicion
					Ajustes.setp_primera1(0);
				}
		}
		//devolvemos falso: el evento no se consume
		return false;
	}
	

	/**
	 * Has three branches: operation buttons launch with both polynomials, Ruffini buttons launch
	 * with a dividend and a root, and every other button edits the focused field.
	 */
	public void onClick(View v){
		//comprobamos si se ha pulsado una operación
		if(v.getId()==R.id.suma||v.getId()==R.id.resta||v.getId()==R.id.por||v.getId()==R.id.entre){
			final RelativeLayout rl_actual=(RelativeLayout)findViewById(R.id.RLmarco);
			//quitamos el foco al EditText
			rl_actual.requestFocus();
			//guardamos en variables los cuadros de texto
			String textoE=((EditText)findViewById(R.id.e)).getText().toString();
			String textoA=((EditText)findViewById(R.id.EditText01)).getText().toString();
			//mediante las comprobaciones nos aseguramos que no se produce errores
			Parser p = new Parser();
			p.allow(Variable.make("x"));
			Funciones funciones=new Funciones(this);
			try{
				//comprobamos si la cadena de texto se corresponde con un polinomio
				p.parseString(AnadirAsteriscos(textoE));
				p.parseString(AnadirAsteriscos(textoA));
				//comprobaciones de posibles errores que evitan el salto a la siguiente pantalla
				if(NumeroElevadoNumero(textoE)||NumeroElevadoNumero(textoA)){
					Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errornumeroelevado), Toast.LENGTH_SHORT);
	        		toast1.show();					
				}
				else
					if(NumeroMasMAX_VALOR(textoE)||NumeroMasMAX_VALOR(textoA)){
						Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errornumerosenormes)+" -"+Integer.toString(MAX_VALOR)+" "+PantallaIntroducirEcuacion.this.getString(R.string.y)+" "+Integer.toString(MAX_VALOR)+".", Toast.LENGTH_SHORT);
			        	toast1.show();	
					}
					else
						if(Grado(textoE)>MAX_VALOR_EXP||Grado(textoA)>MAX_VALOR_EXP){
							Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errornumerosenormesexp)+" "+Integer.toString(MAX_VALOR_EXP)+".", Toast.LENGTH_SHORT);
				        	toast1.show();				
						}					
						else
							if(SignosConsecutivos(textoE)||SignosConsecutivos(textoA)){
								Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT);
				        		toast1.show();					
							}
							else
								if(ElevadoNegativo(textoE)||ElevadoNegativo(textoA)){
									Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT);
					        		toast1.show();
								}
								else
									if(Grado(textoE)<Grado(textoA)&&v.getId()==R.id.entre){
										Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errordivisor), Toast.LENGTH_SHORT);
						        		toast1.show();
									}
									else if(v.getId()==R.id.entre&&funciones.ObtenerPolinomioPresentableEnString(funciones.ObtenerCoeficientesOrdenadosyUnicos(funciones.AnadirSignoMAS(textoA))).equals("0 ")){
										//no se puede dividir entre el polinomio 0
										Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errordivisorcero), Toast.LENGTH_SHORT);
										toast1.show();
									}
									else{
										//cargar la siguiente pantalla
										GuardarValores();
										final Intent i=new Intent(this,PantallaResolucion.class);
										i.putExtra("p",textoE);
										i.putExtra("q",textoA);
										switch(v.getId()){
											case R.id.suma:
												i.putExtra("valor",valorSuma);
												break;
											case R.id.resta:
												i.putExtra("valor",valorResta);
												break;
											case R.id.por:
												i.putExtra("valor",valorMultiplicacion);
												break;
											case R.id.entre:
												i.putExtra("valor",valorDivision);
												break;
										}
										startActivity(i);
									}
					}catch (SyntaxException|NumberFormatException e){
						Toast toast1 = Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.ecuacionincorrecta),Toast.LENGTH_LONG);
						toast1.show();			
					}
		}else{
			//comprobamos si se ha pulsado una ruffini
			if(v.getId()==R.id.resolver1||v.getId()==R.id.resolver2){
				final RelativeLayout rl_actual=(RelativeLayout)findViewById(R.id.RLmarco);
				//eliminamos el focus del EditText
				rl_actual.requestFocus();
				//guardamos en variables los cuadros de texto
				String textoE=((EditText)findViewById(R.id.e)).getText().toString();
				String textoA=((EditText)findViewById(R.id.EditText01)).getText().toString();
				//mediante las comprobaciones nos aseguramos que no se produce errores
				Parser p = new Parser();
				p.allow(Variable.make("x"));
				try{
					//comprobamos si la cadena de texto se corresponde con un polinomio
					p.parseString(AnadirAsteriscos(textoE));
					p.parseString(AnadirAsteriscos(textoA));
					//comprobacion de posibles errores que evitan el salto a la siguiente pantalla
					if(NumeroElevadoNumero(textoE)){
						Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errornumeroelevado), Toast.LENGTH_SHORT);
		        		toast1.show();		
					}
					else
						if(NumeroMasMAX_VALOR(textoE)||NumeroMasMAX_VALOR(textoA)){
							Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errornumerosenormes)+" -"+Integer.toString(MAX_VALOR)+" "+PantallaIntroducirEcuacion.this.getString(R.string.y)+" "+Integer.toString(MAX_VALOR)+".", Toast.LENGTH_SHORT);
				        	toast1.show();	
						}
						else
							if(Grado(textoE)>MAX_VALOR_EXP){
								Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errornumerosenormesexp)+" "+Integer.toString(MAX_VALOR_EXP)+".", Toast.LENGTH_SHORT);
					        	toast1.show();					
							}
							else
								if(SignosConsecutivos(textoE)||SignosConsecutivos(textoA)){
									Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT);
					        		toast1.show();			
								}
								else
									if(ElevadoNegativo(textoE)){
										Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.ecuacionincorrecta), Toast.LENGTH_SHORT);
						        		toast1.show();			
									}
									else
										if(Grado(textoE)<Grado(textoA)&&v.getId()==R.id.entre){
											Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errordivisor), Toast.LENGTH_SHORT);
							        		toast1.show();			
										}
										else
											if(!EcuacionRuffini(textoA)){
												Toast toast1=Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.errorruffini), Toast.LENGTH_SHORT);
								        		toast1.show();		
											}
											else{
												//cargar la siguiente pantalla
												GuardarValores();
												final Intent i=new Intent(this,PantallaResolucion.class);
												i.putExtra("p",textoE);
												// substring(1) drops the leading x, so "x-3" is sent
												// as "-3" and "x" as an empty string.
												i.putExtra("a",textoA.substring(1));
												// resolver1 sends valorRuffiniDirecta and resolver2
												// sends valorRuffiniGeneral.
												if(v.getId()==R.id.resolver1){
													i.putExtra("valor",valorRuffiniDirecta);
												}else{
													i.putExtra("valor",valorRuffiniGeneral);
												}
												startActivity(i);
											}
				}catch (SyntaxException|NumberFormatException e){
					Toast toast1 = Toast.makeText(getApplicationContext(), PantallaIntroducirEcuacion.this.getString(R.string.ecuacionincorrecta),Toast.LENGTH_LONG);
					toast1.show();			
				}							
			}else{
				// Edits only the focused field, at its selection start; when neither field has
				// focus nothing happens.
				int idfoco=TieneFoco();
				if (idfoco!=-1){
					EditText texto=(EditText)findViewById(idfoco);
					int p_primera=0;
					switch(texto.getId()){
						case R.id.e:
							p_primera=Ajustes.getp_primera();
							break;
						case R.id.EditText01:
							p_primera=Ajustes.getp_primera1();
							break;
					}
					int posicion=texto.getSelectionStart();
			    	CharSequence contenido=texto.getText().toString();
			    	CharSequence izquierda=contenido.subSequence(0, posicion);
		    		CharSequence derecha=contenido.subSequence(posicion, contenido.length());
		    		CharSequence texto_actual="";
		    		// The text is rebuilt as left part + key text + right part; for example "x+12"
		    		// with the cursor at 2 and key 5 gives "x+512" with the cursor at 3.
		    		switch(v.getId()){
		    			case R.id.xelev:
		    				//poner ^
		    				texto_actual="^";
		    				break;
		    			case R.id.equis:
		    				//poner x
		    				texto_actual="x";
		    				break;
		    			// borrar has no break and falls into default, which only breaks.
		    			// texto_actual stays empty, so one character left of the cursor is dropped
		    			// and nothing is inserted: "x+12" with the cursor at 4 becomes "x+1" with
		    			// the cursor at 3.
		    			case R.id.borrar:
		    				//borrar el caracter anterior de la izquierda. (Si no estamos al principio)
			    			if(posicion>0)
			    				izquierda=contenido.subSequence(0, posicion-1);
			    		default:
			    			break;
			    		case R.id.mas:
			    			texto_actual="+";
		    				//poner +
		    				break;
		    			case R.id.menos:
		    				//poner -
		    				texto_actual="-";
		    				break;
		    			case R.id.uno:
		    				//poner 1
		    				texto_actual="1";
		    				break;
		    			case R.id.dos:
		    				//poner 2
		    				texto_actual="2";
		    				break;
		    			case R.id.tres:
		    				//poner 3
		    				texto_actual="3";
		    				break;
		    			case R.id.cuatro:
		    				//poner 4
		    				texto_actual="4";
		    				break;
		    			case R.id.cinco:
		    				//poner 5
		    				texto_actual="5";
		    				break;
		    			case R.id.seis:
		    				//poner 6
		    				texto_actual="6";
		    				break;
		    			case R.id.siete:
		    				//poner 7
		    				texto_actual="7";
		    				break;
		    			case R.id.ocho:
		    				//poner 8
		    				texto_actual="8";
		    				break;
		    			case R.id.nueve:
		    				//poner 9
		    				texto_actual="9";
		    				break;
		    			case R.id.cero:
		    				//poner 0
		    				texto_actual="0";
		    				break;
		    		}
		    		texto.setText(""+izquierda+texto_actual+derecha);
		    		//comprobamos si cambiar el cursor de posicion
		    		if(v.getId()==R.id.borrar){
		    			if(posicion>0)
		    				posicion=posicion-1+texto_actual.length();
		    		}else    				    				
		    			posicion=posicion+texto_actual.length();
		    		
		    		//cambiamos el cursor
					texto.setSelection(posicion);
					
					//calculamos variables auxiliares
					float caracteres=texto.getWidth()-texto.getPaddingLeft()-texto.getPaddingRight()-texto.getTextScaleX();
					float caracteres_fuente=texto.getPaddingLeft()+texto.getTextScaleX();
					float nVisibles_completas=caracteres/caracteres_fuente;
					
					//comprobar si se ajusta a la pantalla para desplazar la visualizacion (texto).
					if((nVisibles_completas<texto.getText().toString().length())&&v.getId()!=R.id.borrar)
						p_primera=p_primera+1;
					else    				    				
						if(nVisibles_completas<=texto.getText().toString().length()&&v.getId()==R.id.borrar&&p_primera>0)
							p_primera=p_primera-1;
							
					//asignamos los valores a las variables estaticas
					switch(texto.getId()){
						case R.id.e:
							Ajustes.setp_actual(posicion);
							Ajustes.setp_primera(p_primera);
							break;
						
						case R.id.EditText01:
							Ajustes.setp_actual1(posicion);
							Ajustes.setp_primera1(p_primera);
							break;
					}
				}   			
			}
		}
	}
	
	
	/**
	 * True when a digit is followed by ^ and another digit, as in "2^3" or the "2^3" inside
	 * "x^2^3"; "3x^2" passes. Strings shorter than three characters never match.
	 */
	private boolean NumeroElevadoNumero(String numeroD){
		char[] numero=numeroD.toCharArray();
		for(int i=0;i<numeroD.length()-2;i++)	
			if((numero[i]=='0'||numero[i]=='1'||numero[i]=='2'||numero[i]=='3'||numero[i]=='4'||numero[i]=='5'||numero[i]=='6'||numero[i]=='7'||numero[i]=='8'||numero[i]=='9')&&
					numero[i+1]=='^'&&
					(numero[i+2]=='0'||numero[i+2]=='1'||numero[i+2]=='2'||numero[i+2]=='3'||numero[i+2]=='4'||numero[i+2]=='5'||numero[i+2]=='6'||numero[i+2]=='7'||numero[i+2]=='8'||numero[i+2]=='9'))
				return true;
		return false;
	}
	
	/**
	 * Splits at every + and − into terms, then splits each term at "x^". A two-piece term
	 * contributes its exponent, a one-piece term contributes 1 if it contains x, and other terms
	 * contribute nothing. "3x^4-2x+1" gives "3x^4", "2x", "1" and degree 4; an empty string gives
	 * 0.
	 */
	public int Grado(String numero){
		//separamo la cadena por partes
		String[] parte=numero.replace("+", "@").replace("-", "@").split("\\@");
		List<String> lista = Arrays.asList(parte);
		int grado=0;
		for(int i=0;i<lista.size();i++){
			String desMasMenos=lista.get(i);
			String[] gradoTermino=desMasMenos.split("x\\^");
			if(gradoTermino.length==2)
			{
				if(Integer.parseInt(gradoTermino[1])>grado)
					grado=Integer.parseInt(gradoTermino[1]);
			}else{
				if(gradoTermino.length==1)
					if(gradoTermino[0].indexOf("x")!=-1)
						if(1>grado)
							grado=1;
			}
		}
		return grado;
	}
	
	/**
	 * True for any two adjacent sign characters, such as "x+-2" or "x--1".
	 */
	public boolean SignosConsecutivos(String numeroD){
		char[] numero=numeroD.toCharArray();
		for(int i=0;i<numeroD.length()-1;i++){
			if((numero[i]=='+'&&numero[i+1]=='+')||(numero[i]=='+'&&numero[i+1]=='-')||(numero[i]=='-'&&numero[i+1]=='+')||(numero[i]=='-'&&numero[i+1]=='-')){
				return true;
			}
		}
		return false;
	}

	/**
	 * True when the sequence "x^-" appears, i.e. a negative exponent written directly on x, as in
	 * "x^-2".
	 */
	public boolean ElevadoNegativo(String numeroD){
		char[] numero=numeroD.toCharArray();
		for(int i=0;i<numeroD.length()-2;i++){
			if((numero[i]=='x'&&numero[i+1]=='^'&&numero[i+2]=='-'))
				return true;
		}
		return false;
	}
	
	/**
	 * Accepts only "x", or x followed by a sign and text that Integer.parseInt accepts. "x-3" and
	 * "x+10" pass, while "x+", "2x-3" and "x+a" fail, as does any one- or two-character string
	 * other than "x".
	 */
	private boolean EcuacionRuffini(String numeroD){
		char[] numero=numeroD.toCharArray();
		if(numeroD.length()<3){
			if(numeroD.equals("x"))
				return true;
			else
				return false;
		}else{
			if(numero[0]!='x')
				return false;
			else
				if(numero[1]!='+'&&numero[1]!='-')
					return false;
				else{
					String numeroE=numeroD.substring(2);
					try{
						Integer.parseInt(numeroE);
					}catch (Exception e){
						return false;
					}
				}
		}
		return true;
	}
	
	/**
	 * Makes implicit products explicit for the parser. A * goes after a digit followed by x or (,
	 * after ) followed by a digit, ( or x, and after x followed by (. pos_inicial marks the first
	 * character not yet copied, so "3x^2+2x" becomes "3*x^2+2*x". Strings under two characters
	 * come back unchanged.
	 */
	private String AnadirAsteriscos(String numeroD){
		char[] numero=numeroD.toCharArray();
		int pos_inicial=0,pos_actual=0;
		StringBuilder con_asteriscos=new StringBuilder();
		for(int i=0;i<numeroD.length()-1;i++){
			//comprobamos cuando se necesita poner asterisco
			if(numero[i]=='0'||numero[i]=='1'||numero[i]=='2'||numero[i]=='3'||numero[i]=='4'||numero[i]=='5'||numero[i]=='6'||numero[i]=='7'||numero[i]=='8'||numero[i]=='9'){
				//miramos el siguiente caracter si es
				if(numero[i+1]=='x'||numero[i+1]=='('){
					//concatenamos la previa al asterisco i y un asterisco
					con_asteriscos.append(numeroD.substring(pos_inicial,i+1)+"*");
					pos_actual=i+1;
				}
			}else{
				if(numero[i]==')'){
					if(numero[i+1]=='0'||numero[i+1]=='1'||numero[i+1]=='2'||numero[i+1]=='3'||numero[i+1]=='4'||numero[i+1]=='5'||numero[i+1]=='6'||numero[i+1]=='7'||numero[i+1]=='8'||numero[i+1]=='9'||numero[i+1]=='('||numero[i+1]=='x'){
						//concatenamos la previa al asterisco i y un asterisco
						con_asteriscos.append(numeroD.substring(pos_inicial,i+1)+"*");
						pos_actual=i+1;
					}
	
				}else{
					if(numero[i]=='x'){
						if(numero[i+1]=='('){
							//concatenamos la previa al asterisco i y un asterisco
							con_asteriscos.append(numeroD.substring(pos_inicial,i+1)+"*");
							pos_actual=i+1;
						}
					}
				}
			}
			// When no asterisk was added at i, pos_actual is unchanged, so the uncopied part keeps
			// growing until the next insertion or the final append.
			pos_inicial=pos_actual; 
		}
		//recogemos la ultima parte
		con_asteriscos.append(numeroD.substring(pos_inicial));
		return con_asteriscos.toString();
	}
	
	/**
	 * Turning +, −, x and ^ into separators leaves only the number literals, both coefficients and
	 * exponents; empty pieces between adjacent separators are skipped. BigInteger avoids overflow
	 * on long digit runs, so "20000x^2" is caught because 20000 > 10000. A non-integer piece makes
	 * BigInteger throw NumberFormatException to the caller.
	 */
	private boolean NumeroMasMAX_VALOR(String numero) {
		//separar terminos
		String[] parte=numero.replace("+", "@").replace("-", "@").replace("x", "@").replace("^", "@").split("\\@");
		for(int i=0;i<parte.length;i++)
			if(parte[i].length()>0){
				if(new BigInteger(parte[i]).abs().compareTo(BigInteger.valueOf(MAX_VALOR))>0)
					return true;
			}
			return false;
	}

	
	/**
	 * Returns the id of the focused field, checking the first field first, or -1 when neither
	 * field has focus.
	 */
	private int TieneFoco(){
		if(((EditText)findViewById(R.id.e)).hasFocus()){
			return(R.id.e);
		}
		if(((EditText)findViewById(R.id.EditText01)).hasFocus()){
			return(R.id.EditText01);
		}
		return(-1);
	}

	
	/**
	 * Stores only the texts; the cursor and scroll indexes are written by GestionarCursor and by
	 * the keypad branch of onClick.
	 */
	public void GuardarValores(){
		//guardar las variables leidas, guardar las volatiles[posicion]
		Ajustes.setecuacion(editEcuacion.getText().toString());
		Ajustes.seta(editSegunda.getText().toString());
	}

	/**
	 * Overwrites both fields with the stored texts; the stored cursor indexes are not applied to
	 * the selections here.
	 */
	public void RecuperarValores(){
		//poner las propiedades principales a la pantalla con los datos obtenidos de las preferencias generales
		//asignar volatiles[posicion] a las edittext
		editEcuacion.setText(Ajustes.getecuacion());
		editSegunda.setText(Ajustes.geta());
	}
	
	/**
	 * Only delegates to the superclass; no views are rebuilt here.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	    //usado para controlar los cambios de orientacion 
	   super.onConfigurationChanged(newConfig);	   
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches the layout's drawables and requests a collection as the activity is destroyed,
		// as the tab listener does before finishing.
		unbindDrawables(findViewById(R.id.RLmarco));
		System.gc();
	}


	/**
	 * Walks the view tree depth first, clearing each background drawable's callback. Each group's
	 * children are visited before removeAllViews runs; removing them first would leave nothing to
	 * visit.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	@Override
	public void onBackPressed() {
		//Ponemos en las preferencias el inicio en modo pol
		final SharedPreferences preferencias = getSharedPreferences("preferenciasPOL",MODE_PRIVATE);
		SharedPreferences.Editor editor = preferencias.edit();
		editor.putInt("pantalla", 1);
		editor.commit();
		//cerramos la ventana
		this.finish();
	}
	
}

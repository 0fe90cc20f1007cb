package com.jaldara.principal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Arranca la aplicación bajo Robolectric como lo haría el sistema: la actividad MAIN/LAUNCHER del
 * manifiesto, visible, y muestra lo que hay en pantalla. Con -Dp, -Dq y -Dop (el id de un botón de
 * operación) escribe p(x) y q(x) con el teclado de la pantalla, pulsa la operación y muestra el
 * aviso o la pantalla de resolución cuando termina de escribirse. No es una prueba: surefire solo
 * lo ejecuta con -Dtest=Lanzador.
 */
@RunWith(RobolectricTestRunner.class)
public class Lanzador {
	private static final String TECLAS="1234567890x^+-";
	private static final int[] IDS={R.id.uno,R.id.dos,R.id.tres,R.id.cuatro,R.id.cinco,R.id.seis,R.id.siete,
			R.id.ocho,R.id.nueve,R.id.cero,R.id.equis,R.id.xelev,R.id.mas,R.id.menos};

	@Test
	public void lanzar() throws Exception {
		Intent inicio=RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity pantalla=abrir(inicio);
		mostrar(pantalla);
		String op=System.getProperty("op");
		if(op==null)
			return;
		escribir(pantalla,R.id.e,System.getProperty("p",""));
		escribir(pantalla,R.id.EditText01,System.getProperty("q",""));
		System.out.println("e: "+((TextView)pantalla.findViewById(R.id.e)).getText()+"\nEditText01: "
				+((TextView)pantalla.findViewById(R.id.EditText01)).getText()+"\nPulsamos "+op);
		pantalla.findViewById(pantalla.getResources().getIdentifier(op,"id",pantalla.getPackageName())).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		if(ShadowToast.getLatestToast()!=null){
			System.out.println("Aviso: "+ShadowToast.getTextOfLatestToast());
			return;
		}
		Activity resolucion=abrir(shadowOf(pantalla).getNextStartedActivity());
		// la escritura termina cuando ningún texto cambia en un segundo
		String antes="",ahora=textos(resolucion);
		while(!ahora.equals(antes)||((TextView)resolucion.findViewById(R.id.textView3)).length()==0){
			antes=ahora;
			for(int i=0;i<10;i++){
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			ahora=textos(resolucion);
		}
		mostrar(resolucion);
	}

	private Activity abrir(Intent intent) throws Exception {
		Class<? extends Activity> clase=Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity actividad=Robolectric.buildActivity(clase,intent).setup().windowFocusChanged(true).get();
		shadowOf(Looper.getMainLooper()).idle();
		return actividad;
	}

	// Toca el campo como un usuario y pulsa una tecla por cada símbolo
	private void escribir(Activity pantalla,int campo,String texto){
		View v=pantalla.findViewById(campo);
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),SystemClock.uptimeMillis(),MotionEvent.ACTION_DOWN,v.getWidth()-1,1,0));
		for(char c:texto.toCharArray())
			pantalla.findViewById(IDS[TECLAS.indexOf(c)]).performClick();
	}

	private String textos(Activity a){
		return ((TextView)a.findViewById(R.id.textView2)).getText()+"|"+((TextView)a.findViewById(R.id.textView3)).getText();
	}

	private void mostrar(Activity actividad){
		System.out.println("== "+actividad.getClass().getSimpleName());
		mostrar(actividad.getWindow().getDecorView());
	}

	// Muestra los textos visibles con el nombre de su vista
	private void mostrar(View v){
		if(v.getVisibility()!=View.VISIBLE)
			return;
		if(v instanceof TabHost)
			System.out.println("pestaña actual: "+((TabHost)v).getCurrentTabTag());
		if(v instanceof EditText||v instanceof TextView&&((TextView)v).length()>0)
			System.out.println((v.getId()>0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName())+": "+((TextView)v).getText());
		if(v instanceof ViewGroup)
			for(int i=0;i<((ViewGroup)v).getChildCount();i++)
				mostrar(((ViewGroup)v).getChildAt(i));
	}
}

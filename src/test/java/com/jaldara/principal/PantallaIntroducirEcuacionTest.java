/*
 * Drives the equations screen under Robolectric: the launch intent and the texts it restores, the
 * on-screen keypad and its cursor, the warning for each bad input, the tabs and the way back from
 * each section, and the preferences, web and back buttons. Each test opens a new screen through
 * Ayuda.abrirEcuaciones, which empties the texts in Ajustes first, because those static fields
 * outlive any one activity.
 */
package com.jaldara.principal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TabHost;

import com.jaldara.ajustes.Ajustes;
import com.jaldara.ajustes.PantallaPreferencias;
import com.jaldara.autoevaluacion.PantallaAutoevaluacion;
import com.jaldara.problemas.PantallaProblemas;
import com.jaldara.teoria.PantallaTeoria;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PantallaIntroducirEcuacionTest {

	/**
	 * Sends a single ACTION_DOWN at horizontal position x and height 1, which focuses the field
	 * and places its cursor; no ACTION_UP follows.
	 */
	private void tocar(EditText campo,float x){
		long t=SystemClock.uptimeMillis();
		campo.dispatchTouchEvent(MotionEvent.obtain(t,t,MotionEvent.ACTION_DOWN,x,1,0));
	}

	@Test
	public void elLanzadorAbreLaPantallaDeEcuacionesConLosTextosGuardados(){
		Context app=RuntimeEnvironment.getApplication();
		Intent inicio=app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher entry of the manifest has to be the equations screen.
		assertEquals(PantallaIntroducirEcuacion.class.getName(),inicio.getComponent().getClassName());
		// The texts are put in Ajustes before the activity is built, so finding them in the two
		// fields shows that the screen restores them when it is created.
		Ajustes.setecuacion("x^2-1");
		Ajustes.seta("x-1");
		PantallaIntroducirEcuacion pantalla=Robolectric.buildActivity(PantallaIntroducirEcuacion.class,inicio).setup().get();
		TabHost tabs=pantalla.findViewById(R.id.tabhost);
		// The tabs exist only because the shadows in Anfitrion let the real TabHost run, so a
		// count of 4 also checks that setup.
		assertEquals(4,tabs.getTabWidget().getTabCount());
		assertEquals("ecuaciones",tabs.getCurrentTabTag());
		assertEquals("x^2-1",Ayuda.texto(pantalla,R.id.e));
		assertEquals("x-1",Ayuda.texto(pantalla,R.id.EditText01));
	}

	@Test
	public void elTecladoEscribeEnElCursorBorraYVacia(){
		PantallaIntroducirEcuacion pantalla=Ayuda.abrirEcuaciones().get();
		EditText e=pantalla.findViewById(R.id.e);
		// sin campo con foco las teclas no hacen nada
		pantalla.findViewById(R.id.uno).performClick();
		assertEquals("",e.getText().toString());

		// A touch at the right edge puts the cursor after the last character, so each key appends.
		tocar(e,e.getWidth()-1);
		for(int id:new int[]{R.id.tres,R.id.equis,R.id.xelev,R.id.dos,R.id.menos,R.id.cuatro})
			pantalla.findViewById(id).performClick();
		assertEquals("3x^2-4",e.getText().toString());
		// el cursor tras el primer caracter: el signo entra ahí
		tocar(e,(e.getPaddingLeft()+e.getTextScaleX())*1.5f);
		pantalla.findViewById(R.id.mas).performClick();
		assertEquals("3+x^2-4",e.getText().toString());
		// borrar quita el caracter a la izquierda del cursor
		pantalla.findViewById(R.id.borrar).performClick();
		assertEquals("3x^2-4",e.getText().toString());
		// After the delete, the cursor stays at 1, where the removed sign was.
		assertEquals(1,e.getSelectionStart());

		EditText q=pantalla.findViewById(R.id.EditText01);
		// Touching q moves the focus, so the next keys must write into q and leave e as it was.
		tocar(q,q.getWidth()-1);
		pantalla.findViewById(R.id.nueve).performClick();
		pantalla.findViewById(R.id.cero).performClick();
		assertEquals("90",q.getText().toString());
		assertEquals("3x^2-4",e.getText().toString());
		// A long click on borrar empties the whole focused field, not one character.
		pantalla.findViewById(R.id.borrar).performLongClick();
		assertEquals("",q.getText().toString());
	}

	@Test
	public void cadaErrorDeLaEntradaDaSuAviso(){
		// Each row holds p, q, the button and the string resource the warning must start with;
		// startsWith lets a warning add detail after that text. The rows expect 2x-1 and x^2 to be
		// rejected as divisors for resolver1 and resolver2, and x^2 to be rejected for entre when
		// p is x+1.
		Object[][] casos={
				{"x^2-1","",R.id.suma,R.string.ecuacionincorrecta},
				{"x+y","x",R.id.resta,R.string.ecuacionincorrecta},
				{"(x+1","x",R.id.por,R.string.ecuacionincorrecta},
				{"2^3","x",R.id.suma,R.string.errornumeroelevado},
				{"x","2^3",R.id.por,R.string.errornumeroelevado},
				{"20000x","x",R.id.resta,R.string.errornumerosenormes},
				{"x","x+12345678901",R.id.resolver1,R.string.errornumerosenormes},
				{"x^x","x",R.id.suma,R.string.ecuacionincorrecta},
				{"x^2x","x+1",R.id.resolver1,R.string.ecuacionincorrecta},
				{"x^31","x",R.id.entre,R.string.errornumerosenormesexp},
				{"x^31","x-1",R.id.resolver1,R.string.errornumerosenormesexp},
				{"x+-1","x",R.id.suma,R.string.ecuacionincorrecta},
				{"x","x--1",R.id.resolver2,R.string.ecuacionincorrecta},
				{"x^-2","x",R.id.suma,R.string.ecuacionincorrecta},
				{"x+1","x^2",R.id.entre,R.string.errordivisor},
				{"x+1","x-x",R.id.entre,R.string.errordivisorcero},
				{"x^2+1","2x-1",R.id.resolver1,R.string.errorruffini},
				{"x^2+1","x^2",R.id.resolver2,R.string.errorruffini},
				{"x^2+1","x+",R.id.resolver1,R.string.ecuacionincorrecta}};
		for(Object[] caso:casos){
			String aviso=aviso((String)caso[0],(String)caso[1],(Integer)caso[2]);
			// A null text means no toast was shown; p and q go into the message so the failing row
			// can be told apart.
			assertNotNull(caso[0]+" "+caso[1],aviso);
			assertTrue(caso[0]+" "+caso[1]+": "+aviso,aviso.startsWith(RuntimeEnvironment.getApplication().getString((Integer)caso[3])));
		}
		// The two exact texts give the limits: 20000 is outside -10000 to 10000, and the degree 31
		// is above 30.
		assertEquals("Los números deben estar entre -10000 y 10000.",aviso("20000x","x",R.id.suma));
		assertEquals("El grado no puede ser mayor que 30.",aviso("x^31","x",R.id.suma));
	}

	// El aviso que sale al pulsar el botón; la pantalla de resolución no se abre
	private String aviso(String p,String q,int boton){
		// Clearing the toasts keeps a row with no warning from reading the warning of the row
		// before it.
		ShadowToast.reset();
		PantallaIntroducirEcuacion pantalla=Ayuda.abrirEcuaciones().get();
		((EditText)pantalla.findViewById(R.id.e)).setText(p);
		((EditText)pantalla.findViewById(R.id.EditText01)).setText(q);
		pantalla.findViewById(boton).performClick();
		// A rejected input must not start the resolution screen.
		assertNull(shadowOf(pantalla).getNextStartedActivity());
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void lasPestanasAbrenSuSeccionYAtrasVuelveConLosTextos(){
		// The array is indexed by tab position; index 1 is null and the loop skips it, so only
		// tabs 0, 2 and 3 are checked.
		Class<?>[] secciones={PantallaTeoria.class,null,PantallaAutoevaluacion.class,PantallaProblemas.class};
		for(int pestana:new int[]{0,2,3}){
			PantallaIntroducirEcuacion pantalla=Ayuda.abrirEcuaciones().get();
			((EditText)pantalla.findViewById(R.id.e)).setText("x^2+1");
			((EditText)pantalla.findViewById(R.id.EditText01)).setText("x-1");
			((TabHost)pantalla.findViewById(R.id.tabhost)).getTabWidget().getChildTabViewAt(pestana).performClick();
			// Choosing a tab finishes the equations screen, so the texts can only come back
			// through Ajustes.
			assertTrue(pantalla.isFinishing());
			Intent intent=shadowOf(pantalla).getNextStartedActivity();
			assertEquals(secciones[pestana].getName(),intent.getComponent().getClassName());

			android.app.Activity seccion=Robolectric.buildActivity(secciones[pestana].asSubclass(android.app.Activity.class),intent).setup().get();
			assertTrue(Ayuda.texto(seccion,R.id.texto).length()>0);
			// Android reports Back on key up after a tracked key down, so both events are needed
			// for onBackPressed to run.
			seccion.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,KeyEvent.KEYCODE_BACK));
			seccion.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,KeyEvent.KEYCODE_BACK));
			assertTrue(seccion.isFinishing());
			intent=shadowOf(seccion).getNextStartedActivity();
			// The equations screen is rebuilt from the intent the section started; finding both
			// texts shows they came back through Ajustes.
			PantallaIntroducirEcuacion vuelta=Robolectric.buildActivity(PantallaIntroducirEcuacion.class,intent).setup().get();
			assertEquals("x^2+1",Ayuda.texto(vuelta,R.id.e));
			assertEquals("x-1",Ayuda.texto(vuelta,R.id.EditText01));
		}
	}

	@Test
	public void preferenciasAbreSuPantalla(){
		PantallaIntroducirEcuacion pantalla=Ayuda.abrirEcuaciones().get();
		pantalla.findViewById(R.id.preferences).performClick();
		assertEquals(PantallaPreferencias.class.getName(),shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void laWebSeAbreOSeOfreceLaTienda(){
		PantallaIntroducirEcuacion pantalla=Ayuda.abrirEcuaciones().get();
		pantalla.findViewById(R.id.ImageButton1).performClick();
		Intent web=shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,web.getAction());
		assertEquals("http://www.editorial.example",web.getDataString());

		// sin aplicación que abra la web, el diálogo ofrece la tienda
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		pantalla.findViewById(R.id.ImageButton1).performClick();
		AlertDialog dialogo=ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialogo.isShowing());
		// The dialog's message has to be the appweb string.
		assertEquals(pantalla.getString(R.string.appweb),shadowOf(dialogo).getMessage().toString());
	}

	@Test
	public void atrasGuardaLaPantallaYCierra(){
		PantallaIntroducirEcuacion pantalla=Ayuda.abrirEcuaciones().get();
		pantalla.findViewById(R.id.back).performClick();
		assertTrue(pantalla.isFinishing());
		// The default of 0 differs from the expected 1, so this passes only if the back button
		// wrote the key.
		assertEquals(1,pantalla.getSharedPreferences("preferenciasPOL",Context.MODE_PRIVATE).getInt("pantalla",0));
	}
}

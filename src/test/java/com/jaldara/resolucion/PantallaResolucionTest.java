/*
 * Opens the resolution screen for each operation from the equations screen and checks the title
 * bar, the p(x) and q(x) header and fragments of the solution. The resolver helper stores speed
 * "1" first, so the solution is written at once. One test keeps the default speed instead, catches
 * the header half written, and then checks how lines are split. The last two tests check the
 * credits and web buttons.
 */
package com.jaldara.resolucion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jaldara.ajustes.PantallaAutores;
import com.jaldara.principal.Ayuda;
import com.jaldara.principal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PantallaResolucionTest {

	// Con velocidad 1 la solución se escribe de una vez
	private PantallaResolucion resolver(String p,String q,int boton){
		// commit writes at once, so the speed is already 1 when the screen reads it during setup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("velocidad","1").commit();
		return Ayuda.resolver(p,q,boton);
	}

	private void comprobar(PantallaResolucion pantalla,int titulo,String cabecera,String... pasos){
		assertEquals(pantalla.getString(titulo),Ayuda.texto(pantalla,R.id.barrasuperior));
		assertEquals(cabecera,Ayuda.texto(pantalla,R.id.textView2));
		// la solución se parte en líneas, así que se compara sin saltos
		String solucion=Ayuda.texto(pantalla,R.id.textView3).replace("\n"," ");
		for(String paso:pasos)
			assertTrue(paso+" en "+solucion,solucion.contains(paso));
	}

	@Test
	public void suma(){
		comprobar(resolver("3x^2-x+4","x^2+2x-1",R.id.suma),R.string.suma,"p(x) = 3x^2-x+4\nq(x) = x^2+2x-1",
				"p(x) + q(x) = (3x^2-x+4) + (x^2+2x-1) = \t\t4x^2+x+3");
	}

	@Test
	public void resta(){
		comprobar(resolver("3x^2-x+4","x^2+2x-1",R.id.resta),R.string.resta,"p(x) = 3x^2-x+4\nq(x) = x^2+2x-1",
				"= \t\t2x^2-3x+5");
	}

	@Test
	public void producto(){
		comprobar(resolver("x+1","x-2",R.id.por),R.string.multi,"p(x) = x+1\nq(x) = x-2",
				"(x)*(x+1) + (-2)*(x+1) =", "(x^2+x) + (-2x-2) =", "\t\tx^2-x-2");
		// A product with 0 goes straight to 0, with no expansion step.
		comprobar(resolver("x+1","0",R.id.por),R.string.multi,"p(x) = x+1\nq(x) = 0","p(x)*q(x) = (x+1)*(0) = \t\t0");
	}

	@Test
	public void division(){
		// x^2 divided by x gives x, and x times (x-1) is x^2-x; dividing again gives quotient x+1
		// and remainder 0.
		comprobar(resolver("x^2-1","x-1",R.id.entre),R.string.div,"p(x) = x^2-1\nq(x) = x-1",
				"y obtenemos x.","\t_  x^2-1   │ x-1","\t   x^2-x   └─────","     x+1","\t\t\t   0");
	}

	@Test
	public void ruffini(){
		// q is x+1, so a is -1. For the coefficients 1, -2, 0, 4: bring down 1; 1·-1=-1 and
		// -2-1=-3; -3·-1=3 and 0+3=3; 3·-1=-3 and 4-3=1. This gives quotient x^2-3x+3 and
		// remainder 1.
		comprobar(resolver("x^3-2x^2+4","x+1",R.id.resolver1),R.string.truffini,"p(x) = x^3-2x^2+4\nq(x) = x+1",
				"con a = -1.","\t    │   1  -2   0   4","\t -1 │      -1   3  -3","\t    │   1  -3   3   1",
				"Cociente: x^2-3x+3","Resto: 1");
		// A constant p gives quotient 0 and leaves the whole constant as the remainder.
		comprobar(resolver("5","x-1",R.id.resolver1),R.string.truffini,"p(x) = 5\nq(x) = x-1","Cociente: 0","Resto: 5");
	}

	@Test
	public void teoremaDelResto(){
		comprobar(resolver("x^2-4","x-2",R.id.resolver2),R.string.tresto,"p(x) = x^2-4\nq(x) = x-2",
				"p(2) = (2)^2-4 = 0","Como el resto es 0, x-2 divide a x^2-4.");
		// q is x, so it is shown as x-0, a is 0, and p(0)=1.
		comprobar(resolver("x^3+1","x",R.id.resolver2),R.string.tresto,"p(x) = x^3+1\nq(x) = x-0",
				"p(0) = (0)^3+1 = 1","Como el resto no es 0, x-0 no divide a x^3+1.");
	}

	@Test
	public void seEscribeLetraALetraYSeParteAlAnchoDeLaPantalla() throws Exception {
		PantallaResolucion pantalla=Ayuda.resolver("x^2-1","x-1",R.id.entre);
		TextView cabecera=pantalla.findViewById(R.id.textView2),solucion=pantalla.findViewById(R.id.textView3);
		// After 450 ms at the default speed, the header must be a non-empty but shorter prefix of
		// the full text, and the solution must not have started.
		Thread.sleep(450);
		shadowOf(Looper.getMainLooper()).idle();
		int escritas=cabecera.length();
		assertTrue(escritas>0&&escritas<"p(x) = x^2-1\nq(x) = x-1".length());
		assertEquals("p(x) = x^2-1\nq(x) = x-1".substring(0,escritas),cabecera.getText().toString());
		assertEquals(0,solucion.length());
		// Back must finish the screen even while it is still writing.
		pantalla.findViewById(R.id.back).performClick();
		assertTrue(pantalla.isFinishing());

		// de una vez, cada línea sin tabuladores cabe en el ancho de textView3
		pantalla=resolver("x^2-1","x-1",R.id.entre);
		solucion=pantalla.findViewById(R.id.textView3);
		// With SombraPaint every character is 0.6 times the text size wide, so the width divided
		// by the width of one '.' is the number of characters that fit on a line.
		int maximo=(int)(solucion.getWidth()/solucion.getPaint().measureText("."));
		for(String linea:solucion.getText().toString().split("\n"))
			assertTrue(linea,linea.contains("\t")||linea.length()<=maximo);
		// The line break has to fall between two words, not inside one.
		assertTrue(solucion.getText().toString().contains("Paso 2: Dividimos el término de mayor\ngrado"));
	}

	@Test
	public void elBotonDePreferenciasAbreLosCreditos(){
		PantallaResolucion pantalla=resolver("x","x",R.id.suma);
		pantalla.findViewById(R.id.preferences).performClick();
		Intent intent=shadowOf(pantalla).getNextStartedActivity();
		assertEquals(PantallaAutores.class.getName(),intent.getComponent().getClassName());
		Activity autores=Robolectric.buildActivity(PantallaAutores.class,intent).setup().get();
		// The credits text has to include the web address.
		assertTrue(Ayuda.texto(autores,R.id.texto).contains("www.editorial.example"));
	}

	@Test
	public void laWebSeAbreDesdeLaResolucion(){
		PantallaResolucion pantalla=resolver("x","x",R.id.suma);
		pantalla.findViewById(R.id.ImageButton1).performClick();
		assertEquals("http://www.editorial.example",shadowOf(pantalla).getNextStartedActivity().getDataString());
	}
}

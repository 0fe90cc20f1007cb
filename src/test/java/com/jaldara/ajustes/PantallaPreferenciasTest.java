/*
 * Checks that the speed chosen in the preferences screen is stored, is still chosen when the
 * screen reopens, and is what Ajustes.getvelocidad returns, and that the resolution screen then
 * writes the whole solution at once.
 */
package com.jaldara.ajustes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.ListPreference;

import com.jaldara.principal.Ayuda;
import com.jaldara.principal.R;
import com.jaldara.resolucion.PantallaResolucion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PantallaPreferenciasTest {

	@SuppressWarnings("deprecation")
	private ListPreference velocidad(PantallaPreferencias pantalla){
		return (ListPreference)pantalla.findPreference("velocidad");
	}

	@Test
	public void laVelocidadElegidaSeGuardaYLaSigueLaResolucion(){
		// getvelocidad reads the preferences through PantallaIntroducirEcuacion.getContext(), so
		// an equations screen is opened before the speed is read.
		Ayuda.abrirEcuaciones();
		ActivityController<PantallaPreferencias> preferencias=Robolectric.buildActivity(PantallaPreferencias.class).setup();
		ListPreference lista=velocidad(preferencias.get());
		assertEquals("0",lista.getValue());
		lista.setValue("1");
		// The screen is destroyed before the value is read, so the assertion shows the choice was
		// saved and not only held by the list.
		preferencias.pause().stop().destroy();
		assertEquals(1,Ajustes.getvelocidad());
		// al volver a abrirla sigue elegida
		assertEquals("1",velocidad(Robolectric.buildActivity(PantallaPreferencias.class).setup().get()).getValue());

		PantallaResolucion resolucion=Ayuda.resolver("3x^2-x+4","x^2+2x-1",R.id.suma);
		assertEquals("p(x) = 3x^2-x+4\nq(x) = x^2+2x-1",Ayuda.texto(resolucion,R.id.textView2));
		// With speed 1 the solution is complete right after setup, so its ending can be checked
		// without waiting.
		assertTrue(Ayuda.texto(resolucion,R.id.textView3).endsWith("4x^2+x+3\n"));
	}
}

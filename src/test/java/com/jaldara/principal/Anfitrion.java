package com.jaldara.principal;

import android.graphics.Paint;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Parte del anfitrión, no de la aplicación: sombras que registra robolectric.properties para que
 * Robolectric se comporte como un dispositivo.
 */
public class Anfitrion {

	/**
	 * La ShadowTabHost de Robolectric sustituye TabHost por una lista y nunca crea las pestañas.
	 * Estas sombras no implementan nada, así que corren el TabHost y el TabSpec reales.
	 */
	@Implements(TabHost.class)
	public static class SombraTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class SombraTabSpec {
	}

	/**
	 * Las fuentes de Robolectric miden cada caracter como 1 px. Aquí miden como una fuente
	 * monoespaciada de un dispositivo: 0,6 veces el tamaño del texto.
	 */
	@Implements(Paint.class)
	public static class SombraPaint extends ShadowPaint {
		@Implementation
		protected float measureText(String texto){
			return texto.length()*getTextSize()*0.6f;
		}
	}
}

package com.jaldara.principal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldara.ajustes.Ajustes;
import com.jaldara.resolucion.PantallaResolucion;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Lo que comparten las pruebas: abrir las pantallas como lo hace la aplicación. */
public class Ayuda {

	/** La pantalla de ecuaciones recién arrancada; Ajustes vive lo que la aplicación, así que se vacía. */
	public static ActivityController<PantallaIntroducirEcuacion> abrirEcuaciones(){
		Ajustes.setecuacion("");
		Ajustes.seta("");
		return Robolectric.buildActivity(PantallaIntroducirEcuacion.class).setup();
	}

	/** Escribe p(x) y q(x), pulsa el botón y abre, con foco, la pantalla que pide la aplicación. */
	public static PantallaResolucion resolver(String p,String q,int boton){
		PantallaIntroducirEcuacion pantalla=abrirEcuaciones().get();
		((EditText)pantalla.findViewById(R.id.e)).setText(p);
		((EditText)pantalla.findViewById(R.id.EditText01)).setText(q);
		pantalla.findViewById(boton).performClick();
		Intent siguiente=shadowOf(pantalla).getNextStartedActivity();
		return Robolectric.buildActivity(PantallaResolucion.class,siguiente).setup().windowFocusChanged(true).get();
	}

	public static String texto(Activity pantalla,int id){
		return ((TextView)pantalla.findViewById(id)).getText().toString();
	}
}

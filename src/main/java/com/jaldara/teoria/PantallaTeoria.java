package com.jaldara.teoria;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldara.principal.PantallaIntroducirEcuacion;
import com.jaldara.principal.R;

public class PantallaTeoria extends Activity {
	//Aquí mostramos la sección de teoría

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texto);
		((TextView)findViewById(R.id.titulo)).setText(R.string.teoria);
		((TextView)findViewById(R.id.texto)).setText(R.string.textoteoria);
	}

	/**
	 * La pantalla de ecuaciones se cerró al elegir la pestaña, así que volvemos a abrirla; ella
	 * recupera los textos de Ajustes.
	 */
	@Override
	public void onBackPressed(){
		startActivity(new Intent(getApplicationContext(),PantallaIntroducirEcuacion.class));
		finish();
	}
}

/*
 * Shows the credits screen by filling the title and body of the shared text layout with the
 * authors' strings.
 */
package com.jaldara.ajustes;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jaldara.principal.R;

public class PantallaAutores extends Activity {
	//Aquí mostramos los créditos de la aplicación

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The layout has to be set first, or the two findViewById lookups below find no views.
		setContentView(R.layout.texto);
		((TextView)findViewById(R.id.titulo)).setText(R.string.autores);
		((TextView)findViewById(R.id.texto)).setText(R.string.textoautores);
	}
}

package com.jaldara.ajustes;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.jaldara.principal.R;

public class PantallaPreferencias extends PreferenceActivity {
	//Aquí se elige la velocidad con la que se escribe la solución

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencias);
	}
}

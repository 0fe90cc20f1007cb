package com.jaldara.ajustes;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaldara.principal.PantallaIntroducirEcuacion;

/**
 * Guarda mientras dura la aplicacion los textos de la pantalla de ecuaciones y las posiciones de
 * sus cursores. La velocidad se lee de las preferencias que guarda PantallaPreferencias.
 */
public class Ajustes {
	private static String ecuacion="",a="";
	private static int p_actual=0,p_primera=0,p_actual1=0,p_primera1=0;

	/*****************************************************************
	 *				GETTERS-SETTERS
	 *****************************************************************/
	public static String getecuacion(){
		return ecuacion;
	}

	public static void setecuacion(String texto){
		ecuacion=texto;
	}

	public static String geta(){
		return a;
	}

	public static void seta(String texto){
		a=texto;
	}

	public static int getp_actual(){
		return p_actual;
	}

	public static void setp_actual(int posicion){
		p_actual=posicion;
	}

	public static int getp_primera(){
		return p_primera;
	}

	public static void setp_primera(int posicion){
		p_primera=posicion;
	}

	public static int getp_actual1(){
		return p_actual1;
	}

	public static void setp_actual1(int posicion){
		p_actual1=posicion;
	}

	public static int getp_primera1(){
		return p_primera1;
	}

	public static void setp_primera1(int posicion){
		p_primera1=posicion;
	}

	/**
	 * 0 escribe la solucion letra a letra; 1, toda de una vez.
	 */
	public static int getvelocidad(){
		SharedPreferences preferencias=PreferenceManager.getDefaultSharedPreferences(PantallaIntroducirEcuacion.getContext());
		return Integer.parseInt(preferencias.getString("velocidad","0"));
	}
}

/*
 * Checks the step-by-step text that Funciones returns for sum, difference, division and product by
 * asserting on fragments of that text.
 */
package com.jaldara.resolucion;

import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Las reglas de Funciones, llamadas como lo hace PantallaResolucion. */
@RunWith(RobolectricTestRunner.class)
public class FuncionesTest {
	private Funciones funciones;

	@Before
	public void crear(){
		funciones=new Funciones(RuntimeEnvironment.getApplication());
	}

	private String suma(String p,String q){
		return funciones.SumaPolinomios(funciones.AnadirSignoMAS(p),funciones.AnadirSignoMAS(q),0);
	}

	private String division(String p,String q){
		return funciones.DivPolinomios(funciones.AnadirSignoMAS(p),funciones.AnadirSignoMAS(q));
	}

	private void contiene(String texto,String... partes){
		for(String parte:partes)
			assertTrue(parte+" en "+texto,texto.contains(parte));
	}

	@Test
	public void unTerminoCeroEnXNoCuentaComoX(){
		String s=suma("2x^2+0x+1","x");
		contiene(s,"\tp(x) = 2x^2+1\n");
		assertTrue(s,s.endsWith("\t\t2x^2+x+1"));
	}

	@Test
	public void losTerminosDelMismoGradoSeJuntanYLosNulosDesaparecen(){
		// 2x^2-5x^2 gives -3x^2, so p is shown as -3x^2+x, and adding 1 gives -3x^2+x+1.
		String s=suma("2x^2+x-5x^2","1");
		contiene(s,"\tp(x) = -3x^2+x\n");
		assertTrue(s,s.endsWith("-3x^2+x+1"));
		// The operands already begin with '+', so AnadirSignoMAS is not needed; x+1 minus itself
		// must end in the single term 0.
		s=funciones.RestaPolinomios("+x+1","+x+1",0);
		assertTrue(s,s.endsWith("=\n\t\t0"));
	}

	@Test
	public void laDivisionNombraElPrimerTerminoDelCocienteConSuGrado(){
		// el resto baja dos grados de una vez, y cociente y resto llevan fracciones
		contiene(division("3x^3-2x+5","2x^2-1"),"y obtenemos 3/2x.","│ 2x^2-1","     3/2x\n","\t\t   -1/2x+5\n");
		contiene(division("x^4+1","x^2"),"y obtenemos x^2.","     x^2\n","\t\t   1\n");
		contiene(division("x","2"),"y obtenemos 1/2x.","     1/2x\n");
	}

	@Test
	public void elProductoEmparejaCadaTerminoDeQConSuProducto(){
		// (x^2)(x+1) is x^3+x^2 and (-1)(x+1) is -x-1, and their sum is x^3+x^2-x-1.
		String s=funciones.MultiplicarPolinomios("+x+1","+x^2-1");
		contiene(s,"(x^2)*(x+1) + (-1)*(x+1) =\n","(x^3+x^2) + (-x-1) =\n");
		assertTrue(s,s.endsWith("\t\tx^3+x^2-x-1"));
	}
}

/*
 * Sustituto del paquete expr, que ningún registro sirve: solo lo que llama la aplicación.
 * Variable con nombre; make da siempre la misma para el mismo nombre.
 */
package expr;

import java.util.HashMap;
import java.util.Map;

public class Variable implements Expr {
	private static final Map<String,Variable> variables=new HashMap<>();
	final String nombre;
	private double valor;

	private Variable(String nombre){
		this.nombre=nombre;
	}

	public static synchronized Variable make(String nombre){
		return variables.computeIfAbsent(nombre, Variable::new);
	}

	public void setValue(double valor){
		this.valor=valor;
	}

	public double value(){
		return valor;
	}
}

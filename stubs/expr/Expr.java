/*
 * Sustituto del paquete expr, que ningún registro sirve: solo lo que llama la aplicación.
 * Una expresión ya analizada por Parser, que se evalúa con los valores actuales de sus variables.
 */
package expr;

public interface Expr {
	double value();
}

/*
 * Sustituto del paquete expr, que ningún registro sirve: solo lo que llama la aplicación.
 * Error de Parser: texto vacío, nombre no permitido, paréntesis sin cerrar o texto sobrante.
 */
package expr;

public class SyntaxException extends Exception {
	public SyntaxException(String mensaje){
		super(mensaje);
	}
}

/*
 * Sustituto del paquete expr, que ningún registro sirve: solo lo que llama la aplicación.
 * Analizador descendente de expresiones con números, variables permitidas, + - * / ^ y
 * paréntesis. ^ agrupa a la derecha y liga más que el signo: -x^2 es -(x^2).
 */
package expr;

import java.util.HashMap;
import java.util.Map;

public class Parser {
	private final Map<String,Variable> permitidas=new HashMap<>();
	private String texto;
	private int pos;

	public void allow(Variable variable){
		permitidas.put(variable.nombre, variable);
	}

	public Expr parseString(String cadena) throws SyntaxException {
		texto=cadena;
		pos=0;
		Expr expr=suma();
		if(siguiente()!=0)
			throw new SyntaxException("Sobra texto en la posición "+pos+": "+cadena);
		return expr;
	}

	// suma := producto (('+'|'-') producto)*
	private Expr suma() throws SyntaxException {
		Expr izquierda=producto();
		for(char op=siguiente();op=='+'||op=='-';op=siguiente()){
			pos++;
			izquierda=operar(op,izquierda,producto());
		}
		return izquierda;
	}

	// producto := signo (('*'|'/') signo)*
	private Expr producto() throws SyntaxException {
		Expr izquierda=signo();
		for(char op=siguiente();op=='*'||op=='/';op=siguiente()){
			pos++;
			izquierda=operar(op,izquierda,signo());
		}
		return izquierda;
	}

	// signo := ('+'|'-') signo | potencia
	private Expr signo() throws SyntaxException {
		char c=siguiente();
		if(c=='-'||c=='+'){
			pos++;
			Expr operando=signo();
			return c=='-' ? () -> -operando.value() : operando;
		}
		return potencia();
	}

	// potencia := primario ('^' signo)?
	private Expr potencia() throws SyntaxException {
		Expr base=primario();
		if(siguiente()=='^'){
			pos++;
			return operar('^',base,signo());
		}
		return base;
	}

	// primario := numero | variable | '(' suma ')'
	private Expr primario() throws SyntaxException {
		char c=siguiente();
		int inicio=pos;
		if(c=='('){
			pos++;
			Expr dentro=suma();
			if(siguiente()!=')')
				throw new SyntaxException("Falta ')' en la posición "+pos+": "+texto);
			pos++;
			return dentro;
		}
		if(Character.isDigit(c)||c=='.'){
			while(pos<texto.length()&&(Character.isDigit(texto.charAt(pos))||texto.charAt(pos)=='.'))
				pos++;
			try{
				double numero=Double.parseDouble(texto.substring(inicio,pos));
				return () -> numero;
			}catch(NumberFormatException e){
				throw new SyntaxException("Número incorrecto: "+texto.substring(inicio,pos));
			}
		}
		if(Character.isLetter(c)){
			while(pos<texto.length()&&Character.isLetterOrDigit(texto.charAt(pos)))
				pos++;
			Variable variable=permitidas.get(texto.substring(inicio,pos));
			if(variable==null)
				throw new SyntaxException("Nombre desconocido: "+texto.substring(inicio,pos));
			return variable;
		}
		throw new SyntaxException("Falta un operando en la posición "+pos+": "+texto);
	}

	private static Expr operar(char op,Expr a,Expr b){
		switch(op){
			case '+': return () -> a.value()+b.value();
			case '-': return () -> a.value()-b.value();
			case '*': return () -> a.value()*b.value();
			case '/': return () -> a.value()/b.value();
			default: return () -> Math.pow(a.value(),b.value());
		}
	}

	// Salta los blancos y devuelve el caracter siguiente, o 0 al final del texto
	private char siguiente(){
		while(pos<texto.length()&&Character.isWhitespace(texto.charAt(pos)))
			pos++;
		return pos<texto.length() ? texto.charAt(pos) : 0;
	}
}

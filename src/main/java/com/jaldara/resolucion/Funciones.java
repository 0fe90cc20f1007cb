package com.jaldara.resolucion;

import android.content.Context;
import android.util.Log;

import com.jaldara.principal.R;

import expr.Expr;
import expr.Parser;
import expr.SyntaxException;
import expr.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds step-by-step explanation texts for polynomial exercises. Polynomials arrive as strings of
 * signed terms such as "+3x^2-x+5". Internally they become lists of coefficient strings whose
 * index is the degree, each entry an integer or a reduced fraction "a/b".
 */
public class Funciones
{
    // ----------------------------
    // ---------- ATRIBUTOS -------
    // -------------------------

    private Context context;
    Variable varX;
    private Parser parser;
    //Cadena con la explicacion de cada ejercicio
    private String explicacion;
    //Atributos usados en las operaciones con polinomios
    ArrayList<String> coef1=null;
    /**
     * Scratch coefficient lists whose index is the degree. Every operation overwrites both,
     * including the nested SumaPolinomios and RestaPolinomios calls made by multiplication and
     * division. A value needed across such a call must be kept elsewhere first. Both are null
     * until the first operation, and IgualarTamanoCoeficientesconCeros needs both set.
     */
    ArrayList<String> coef2=null;
    //Cadena con la ecuacion guardada por si se quiere usar
    public String ecuacion=null;


    // ----------------------------
    // ---------- MÉTODOS ---------
    // ----------------------------

    public Funciones (Context c)
    {
        context = c;
        parser = new Parser();
        varX = Variable.make("x");
        // Registers x with the parser so that expressions in x can be evaluated through varX.
        parser.allow(varX);
    }//funciones

    // -----------------------
    // ---- MÉTODOS VARIOS ---
    // -----------------------

    //Método para simplificar un numerador y denominador de una fraccion, aplicandoles el Mcd de ambos y dividendolos entre el
    public String SimplificarResultado(int numerador, int denominador)
    {
        int resul1,resul2;
        // The gcd is taken on absolute values, so it is never negative. When the denominator is
        // negative, both parts are divided by -gcd, which moves the sign to the numerator: (4,-6)
        // has gcd 2 and gives -2/3. A zero numerator with a nonzero denominator reduces to "0". If
        // both are zero, the gcd is 0 and the division throws ArithmeticException.
        int res=Calcularmcd(Math.abs(numerador), Math.abs(denominador));
        if(denominador>0)
        {
            resul1=numerador/res;
            resul2=denominador/res;
        }
        else
        {
            resul1=numerador/(-res);
            resul2=denominador/(-res);
        }

        // A denominator of 1 is dropped, so whole results print as integers: (6,3) gives "2".
        if(resul2==1)
        {
            return Integer.toString(resul1);
        }
        else
        {
            return resul1+"/"+resul2;
        }
    }//SimplificarResultado

    //Metodo que dados 2 numeros devuelve su minimo comun multiplo
    public int Calcularmcm(int a,int b)
    {
        // Dividing by the gcd before multiplying keeps the intermediate value smaller: (4,6) gives
        // 4/2*6 = 12.
        return (a/Calcularmcd(a,b)*b);
    }//Calcularmcm

    //Metodo que dados 2 numeros devuelve su maximo comun divisor
    public int Calcularmcd(int a, int b)
    {
        int tmp;
        // Euclid's algorithm. With non-negative inputs the result is the gcd, and a zero second
        // argument returns the first: (12,18) goes to (18,12), then (12,6), then (6,0), and
        // returns 6. If a is smaller than b, the first round only swaps them.
        while(b!= 0)
        {
            tmp = a;
            a=b;
            b=tmp%a;
        }
        return a;
    }//Calcularmcd

    //Metodo para añadir a un numero el signo positivo si es necesario
    public String AnadirSignoMAS(String pol)
    {
        // A leading "(" is left alone, like "-". The string must not be empty, since
        // substring(0,1) throws on it.
        if(!pol.substring(0,1).equals("-")&&!pol.substring(0,1).equals("("))
        {
            //Solo se le añade si es positivo
            pol="+"+pol;
        }
        return pol;
    }//AnadirSignoMAS

    //Metodo para eliminar todos los signos positivos que pueda haber en un POLINOMIO
    public String QuitarSignoMAS(String pol)
    {
        String polinomiosin="";

        // Only a leading '+' and a '+' right after '(' or '=' are removed; a '+' between terms
        // stays. "+3x^2+(+2)" becomes "3x^2+(2)". The input needs at least one character besides a
        // leading '+', because the last character is always read after the loop.
        if(pol.substring(0,1).equals("+"))
        {
            pol=pol.substring(1);
        }
        char[] arraychar=pol.toCharArray();

        int k=0;
        // The loop stops one short so that arraychar[k+1] stays in range; the final character is
        // appended after the loop.
        for(k=0;k<pol.length()-1;k++)
        {
            //Si encontramos el patron de inicio de parentesis con signo +, no lo escribiremos
            if((arraychar[k]=='(' && arraychar[k+1]=='+')||(arraychar[k]=='=' && arraychar[k+1]=='+'))
            {

                polinomiosin+=arraychar[k];
                k++;
            }
            else
            {
                //En el otro caso escribimos toda la cadena
                polinomiosin+=arraychar[k];
            }
        }
        polinomiosin+=arraychar[k];
        return polinomiosin;
    }//QuitarSignoMAS


    // -----------------------
    // -----------------------
    // ---- OPERACIONES ------
    // -----------------------
    // -----------------------


    //Metodo que rellena con 0 el vector de coeficientes de menor grado hasta igualar el tamaño de ambos
    public void IgualarTamanoCoeficientesconCeros()
    {
        // Pads the shorter list at its end, its high-degree side, with "0" until both lists are
        // the same length, so index k means the same degree in both. Both lists are changed in
        // place.
        int grado1=coef1.size()-1;
        int grado2=coef2.size()-1;

        int k;
        if(grado1>grado2)
        {
            //Se rellena con 0 el vector 2 hasta el grado 1
            for(k=0;k<(grado1-grado2);k++)
            {
                coef2.add("0");
            }
        }
        else if(grado1<grado2)
        {
            //Se rellena con 0 el vector 1 hasta el grado 2
            for(k=0;k<(grado2-grado1);k++)
            {
                coef1.add("0");
            }
        }
    }//IgualarTamanoCoeficientesconCeros

    //Funcion auxiliar que obtiene los coeficientes del polinomio ordenados en un arraylist de strings (el primer elemento es el coeficiente de
    //grado 0 ... el ultimo el de grado mas alto), suma los de grado repetido y rellena con 0
    //los grados que no tenga el polinomio original
    public ArrayList<String> ObtenerCoeficientesOrdenadosyUnicos(String polinomio)
    {
        // Turns a signed-term string into a coefficient list indexed by degree: "+3x^2-1" gives
        // ["-1","0","3"]. Degrees missing from the input get "0", and repeated degrees are added
        // together.
        Log.d(polinomio,"OBTENER polinomio");
        //Variables necesarias para guardar los numeros que hemos separado y sus exponentes
        ArrayList<String> coeficientes=new ArrayList<String>();
        ArrayList<String> exponentes=new ArrayList<String>();

        //El polinomio tendra formato (+/-)ax^3(+/-)bx^2(+/-)cx(+/-)d donde a,b y c = coeficientes y d = termino independiente
        //Marcamos con @ el inicio de cada termino para separarlos
        polinomio=polinomio.replace("+","@").replace("-","@-");
        // Every sign starts a new piece, and '-' stays attached to its term. The loop below starts
        // at index 1, so whatever comes before the first sign is dropped: "+3x^2-1" splits into
        // "", "3x^2", "-1", while "3x^2-1" would lose its first term. Inputs must begin with a
        // sign.
        String []aux=polinomio.split("\\@");
        List<String> pol=Arrays.asList(aux);
        int p;
        //Separamos coeficiente y exponente de cada uno de los elementos del polinomio
        for(p=1;p<pol.size();p++)
        {

            Log.d(pol.get(p),"OBTENER elementos");

            // Splitting on "x^" gives the coefficient and exponent of terms like "4x^3". Terms
            // without "x^" give one piece and are handled below. Fractional coefficients pass
            // through: "1/2x^2" yields "1/2" and "2".
            List<String> elem=Arrays.asList(pol.get(p).split("x\\^"));
            ArrayList<String> elemt=new ArrayList<String>();

            for(int j=0;j<elem.size();j++)
            {
                elemt.add(elem.get(j));
            }
            Log.d(elemt.toString(),"OBTENER elemt");
            //Si la longitud del arraylist es 2 entonces hay coeficiente y exponente
            if(elemt.size()==2)
            {
                if(elemt.get(0).equals("")) //Para pillar casos tipo x^2
                {
                    elemt.set(0,"1");
                }
                else //Caso tipo -x^2
                {
                    if(elemt.get(0).equals("-"))
                    {
                        elemt.set(0,"-1");
                    }
                }
            }
            else if(elemt.size()==1)
            {
                //Si no hay exponente, sera 1 si tiene x y 0 si no la tiene
                int numx=elemt.get(0).indexOf("x");
                if(numx!=-1)
                {
                    String a=elemt.get(0).substring(0,numx);
                    if(a.equals("")) //Caso tipo "+x"
                    {
                        a="1";
                    }
                    else if (a.equals("-"))   //Caso tipo "-x"
                    {
                        a="-1";
                    }
                    if(!a.equals("0"))    //Caso tipo "4x" o "-4x" (excluimos los "0x")
                    {
                        elemt.add("1");
                        elemt.set(0,a);
                    }
                    else
                    {
                        //Caso tipo "0x"
                        try
                        {
                            int d=Integer.parseInt(a);
                            elemt.set(0,Integer.toString(d));
                            elemt.add("1");
                        }
                        catch (Exception e)
                        {
                            int pt=elemt.get(0).indexOf("-");
                            if(pt!=-1)
                            {
                                elemt.set(0,"-1");
                            }
                            else
                            {
                                elemt.set(0,"1");
                            }
                            elemt.add("1");
                        }
                    }
                }
                else
                {
                    //Caso tipo "4"
                    elemt.add("0");
                }
            }

            Log.d("element0","0 "+elemt.get(0));
            Log.d("element1","1 "+elemt.get(1));

            coeficientes.add(elemt.get(0));
            exponentes.add(elemt.get(1));
        }
        //Mostramos los coeficientes
        for(int k=0;k<coeficientes.size();k++)
        {
            Log.d("coeficientes","1 "+coeficientes.get(k));
        }
        //Mostramos ahora los exponentes
        for(int k=0;k<exponentes.size();k++)
        {
            Log.d("exponentes","2 "+exponentes.get(k));
        }

        //Recorremos la lista de exponentes para eliminar los repetidos sumando los coeficientes
        int z=0;
        // After this loop each exponent appears once. A later term with the same exponent is added
        // into the first one and removed. lon-- re-examines the element that slid into the removed
        // slot, and m-- keeps the outer bound equal to the shrinking size. "+2x^2+x-5x^2" ends as
        // coefficients -3 and 1 for exponents 2 and 1. The sum uses Integer.parseInt, so terms
        // that share an exponent must have integer coefficients; a fraction there throws
        // NumberFormatException.
        int m=exponentes.size();
        while (z<m)
        {
            //Si el exponente a comparar (en la var expcom) es igual que otro sumamos el coeficiente de este
            //a el primero y eliminamos la posicion del par coeficiente-exponente actual
            int expcom=Integer.parseInt(exponentes.get(z));
            //Recorremos la lista desde el siguiente elemento desde z
            for(int lon=z+1;lon<exponentes.size();lon++)
            {
                if(expcom==Integer.parseInt(exponentes.get(lon)))
                {
                    //Sumamos
                    coeficientes.set(z,Integer.toString(Integer.parseInt(coeficientes.get(z))+Integer.parseInt(coeficientes.get(lon))));
                    coeficientes.remove(lon);
                    exponentes.remove(lon);
                    //Tenemos que disminuir tanto la longitud del bucle, ya que se reduce la lista,
                    //como la posicion en la que estamos en la comparacion
                    m--;
                    lon--;
                }
            }
            z++;
        }

        //Encontraremos el exponente mas alto para despues recorrer desde 0 hasta ese valor del exponente
        //Asi podremos tener en cuenta los terminos que son 0x^2, etc
        int maxexpo=0;
        for(int k=0;k<exponentes.size();k++)
        {
            if(maxexpo<Integer.parseInt(exponentes.get(k)))
            {
                maxexpo=Integer.parseInt(exponentes.get(k));
            }
        }

        //Ahora montamos el arraylist con los coeficientes ordenados
        ArrayList<String> coef=new ArrayList<String>();
        int com;
        for(int i=0;i<=maxexpo;i++)
        {
            com=0;
            for(int r=0;r<coeficientes.size();r++)
            {
                //Si coinciden metemos el coeficiente en esa posicion del arraylist
                if(i==Integer.parseInt(exponentes.get(r)))
                {
                    coef.add(coeficientes.get(r));
                    com=1;
                }
            }
            //En el caso que no haya coincidido nunca se guarda como 0 para montar el arraylist de los coeficientes
            if(com==0)
            {
                coef.add("0");
            }
        }
        return coef;
    }//ObtenerCoeficientesOrdenadosyUnicos


    /**
     * Prints a coefficient list from its highest degree down as space-separated signed terms and
     * skips "0" entries: ["-1","0","3"] gives "+3x^2 -1 ". A coefficient of 1 or -1 on x is
     * written as "x" or "-x", while fractions always keep their number. Every term, the first
     * included, carries its sign. An all-zero list gives "0 ".
     */
    public String ObtenerPolinomioPresentableEnString(ArrayList<String> coeficientes)
    {
        int k=coeficientes.size();
        String res="";
        int cont=1;
        while(k>0)
        {
            String coef=coeficientes.get(k-1);
            if(!coef.equals("0"))
            {
                cont=0;
                //Comprobamos si es positivo o negativo
                int signo=coef.indexOf("-");
                if(signo==-1) //Si positivo
                {
                    if(k-1==0)
                    {
                        res+="+"+coef+" ";
                    }
                    else if(k-1==1)
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto=coef.indexOf("/");
                        // The '/' test comes before Integer.parseInt, which cannot read a fraction
                        // such as "1/2".
                        if(punto!=-1) //Si tiene /
                        {
                            res+="+"+coef+"x ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(coef)==1)
                            {
                                res+="+x ";
                            }
                            else
                            {
                                res+="+"+coef+"x ";
                            }
                        }
                    }
                    else
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto=coef.indexOf("/");
                        if(punto!=-1) //Si tiene /
                        {
                            res+="+"+coef+"x^"+(k-1)+" ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(coef)==1)
                            {
                                res+="+x^"+(k-1)+" ";
                            }
                            else
                            {
                                res+="+"+coef+"x^"+(k-1)+" ";
                            }
                        }
                    }
                }
                else //Si es negativo
                {
                    if(signo!=-1)
                    {
                        if(k-1==0)
                        {
                            res+=coef+" ";
                        }
                        else if(k-1==1)
                        {
                            //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                            int punto=coef.indexOf("/");
                            if(punto!=-1) //Si tiene /
                            {
                                res+=coef+"x ";
                            }
                            else //No tiene /
                            {
                                if(Integer.parseInt(coef)==-1)
                                {
                                    res+="-x ";
                                }
                                else
                                {
                                    res+=coef+"x ";
                                }
                            }
                        }
                        else
                        {
                            //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                            int punto=coef.indexOf("/");
                            if(punto!=-1) //Si tiene /
                            {
                                res+=coef+"x^"+(k-1)+" ";
                            }
                            else //No tiene /
                            {
                                if(Integer.parseInt(coef)==-1)
                                {
                                    res+="-x^"+(k-1)+" ";
                                }
                                else
                                {
                                    res+=coef+"x^"+(k-1)+" ";
                                }
                            }
                        }
                    }
                }

            }
            k--;
        }
        //En el caso de que todos los coeficientes sean 0 pondremos un "0"
        if(cont==1)
        {
            res+="0 ";
        }
        return res;
    }//ObtenerPolinomioPresentableEnString


    //OPERACION SUMAR DOS POLINOMIOS
    public String SumaPolinomios(String pol1, String pol2,int modo)
    {
        // Adds two signed-term polynomials degree by degree. With modo equal to 0 the result is
        // the explanation text. Any other value returns only the sum, with spaces removed and its
        // leading sign kept, for example "+x^2-3". That form can be passed back into
        // ObtenerCoeficientesOrdenadosyUnicos, which needs the sign.
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);
        // After padding, both lists have one entry per degree, so get(k-1) is valid on both for
        // every k the loop visits.
        IgualarTamanoCoeficientesconCeros();
        String polinomio1esc=QuitarSignoMAS(ObtenerPolinomioPresentableEnString(coef1).replace(" ",""));
        String polinomio2esc=QuitarSignoMAS(ObtenerPolinomioPresentableEnString(coef2).replace(" ",""));
        int punto=0,punto2=0;
        String sumafinal="";
        String op="";
        List<String> c1=new ArrayList<String>();
        List<String> c2=new ArrayList<String>();
        int k,cont=1;
        //Suma en los polinomios
        for(k=coef1.size();k>0;k--)
        {
            //Para evitar guardar las operaciones anteriores los eliminamos
            c1.clear();
            c2.clear();
            //Si son fracciones
            punto=coef1.get(k-1).indexOf("/");
            if(punto!=-1)
            {
                punto2=coef2.get(k-1).indexOf("/");
                //Si son las dos fracciones
                if(punto2!=-1)
                {
                    //En un vector damos sus valores y operamos
                    c1=new ArrayList<String>(Arrays.asList(coef1.get(k-1).split("\\/")));
                    c2=new ArrayList<String>(Arrays.asList(coef2.get(k-1).split("\\/")));
                    // a/b + c/d = (a*d + c*b)/(b*d), reduced afterwards: 1/2 + 1/3 gives 5/6. The
                    // products are computed in int, so large numerators or denominators wrap
                    // around.
                    int den=Integer.parseInt(c1.get(1))*Integer.parseInt(c2.get(1));
                    int nume=Integer.parseInt(c1.get(0))*Integer.parseInt(c2.get(1))+Integer.parseInt(c2.get(0))*Integer.parseInt(c1.get(1));
                    op=SimplificarResultado(nume,den);
                }
                else
                {
                    //En un vector damos sus valores de la fraccion y operamos
                    c1=new ArrayList<String>(Arrays.asList(coef1.get(k-1).split("\\/")));
                    // a/b + n = (a + n*b)/b: 1/2 + 3 gives 7/2.
                    int res=Integer.parseInt(c1.get(0))+(Integer.parseInt(coef2.get(k-1))*Integer.parseInt(c1.get(1)));
                    op=SimplificarResultado(res,Integer.parseInt(c1.get(1)));
                }
            }
            //El primero no es fraccion
            else
            {
                punto2=coef2.get(k-1).indexOf("/");
                //Si es la segunda fraccion
                if(punto2!=-1)
                {
                    c2=new ArrayList<String>(Arrays.asList(coef2.get(k-1).split("\\/")));
                    // n + c/d = (n*d + c)/d: 2 + 1/3 gives 7/3.
                    int res=(Integer.parseInt(coef1.get(k-1))*Integer.parseInt(c2.get(1)))+Integer.parseInt(c2.get(0));
                    op=SimplificarResultado(res,Integer.parseInt(c2.get(1)));
                }
                else
                {
                    int res=Integer.parseInt(coef1.get(k-1))+Integer.parseInt(coef2.get(k-1));
                    op=res+"";
                }
            }

            //Si el numero sale 0, no escribimos nada
            if(!op.equals("0"))
            {
                //Si el resultado es positivo
                if(op.indexOf("-")==-1)
                {
                    if(k-1==0)
                    {
                        sumafinal+="+"+op+" ";
                    }
                    else if(k-1==1)
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+="+"+op+"x ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==1)
                            {
                                sumafinal+="+x ";
                            }
                            else
                            {
                                sumafinal+="+"+op+"x ";
                            }
                        }
                    }
                    else
                    {
                        //Comprobamos que es positivo o negativo el coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+="+"+op+"x^"+(k-1)+" ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==1)
                            {
                                sumafinal+="+x^"+(k-1)+" ";
                            }
                            else
                            {
                                sumafinal+="+"+op+"x^"+(k-1)+" ";
                            }
                        }
                    }
                }
                else //signo -, es negativo
                {
                    if(k-1==0)
                    {
                        sumafinal+=op+" ";
                    }
                    else if(k-1==1)
                    {
                        //Comprobamos que es positivo o negativo el coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+=op+"x ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==-1)
                            {
                                sumafinal+="-x ";
                            }
                            else
                            {
                                sumafinal+=op+"x ";
                            }
                        }
                    }
                    else
                    {
                        //Comprobamos que es positivo o negativo el coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+=op+"x^"+(k-1)+" ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==-1)
                            {
                                sumafinal+="-x^"+(k-1)+" ";
                            }
                            else
                            {
                                sumafinal+=op+"x^"+(k-1)+" ";
                            }
                        }
                    }
                }
                cont=0;
            }
        }

        //En el caso de que todos los terminos salgan 0, pondremos el resultado de la suma a +0
        if(cont==1)
        {
            sumafinal+="+0";
        }

        if(modo==0)
        {
            explicacion="";
            // The "iguales" message is used when the normalised inputs read the same as what was
            // typed, apart from a leading '+'. In that case the rewritten p(x) and q(x) are not
            // printed again.
            if(polinomio1esc.equals(QuitarSignoMAS(pol1))&&polinomio2esc.equals(QuitarSignoMAS(pol2)))
            {
                explicacion+=context.getString(R.string.paso1sumrestmultiguales)+"\n\n";
            }
            else
            {
                explicacion+=context.getString(R.string.paso1sumrestmult)+"\n";
                explicacion+="\tp(x) = "+polinomio1esc+"\n"+"\tq(x) = "+polinomio2esc+"\n\n";
            }

            explicacion+=context.getString(R.string.paso2sum)+"\n";
            explicacion+="\tp(x) + q(x) = ("+polinomio1esc+") + ("+polinomio2esc+") =\n\t\t"+QuitarSignoMAS(sumafinal.replace(" ",""));
            return explicacion;
        }
        else
        {
            return sumafinal.replace(" ","");
        }
    }//SumaPolinomios


    //OPERACION RESTAR DOS POLINOMIOS
    public String RestaPolinomios(String pol1, String pol2,int modo)
    {
        //Obtenemos sus coeficientes ordenados y con todos los que falten rellenados con 0
        //cada arraycoef tiene un polinomio comprimido
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        // Works like SumaPolinomios with the second polynomial subtracted; modo has the same
        // meaning.
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);
        IgualarTamanoCoeficientesconCeros();
        String polinomio1esc=QuitarSignoMAS(ObtenerPolinomioPresentableEnString(coef1).replace(" ",""));
        String polinomio2esc=QuitarSignoMAS(ObtenerPolinomioPresentableEnString(coef2).replace(" ",""));
        int punto=0,punto2=0;
        String sumafinal="";
        String op="";
        ArrayList<String> c1=new ArrayList<String>();
        ArrayList<String> c2=new ArrayList<String>();
        int k,cont=1;
        //Resta en los polinomios
        for(k=coef1.size();k>0;k--)
        {
            //Para evitar guardar las operaciones anteriores los eliminamos
            c1.clear();
            c2.clear();
            //Si son fracciones
            punto=coef1.get(k-1).indexOf("/");
            if(punto!=-1)
            {
                punto2=coef2.get(k-1).indexOf("/");
                //Si son las dos fracciones
                if(punto2!=-1)
                {
                    //En un vector damos sus valores y operamos
                    c1=new ArrayList<>(Arrays.asList(coef1.get(k-1).split("\\/")));
                    c2=new ArrayList<>(Arrays.asList(coef2.get(k-1).split("\\/")));
                    int den=Integer.parseInt(c1.get(1))*Integer.parseInt(c2.get(1));
                    // a/b - c/d = (a*d - c*b)/(b*d): 1/2 - 1/3 gives 1/6.
                    int nume=Integer.parseInt(c1.get(0))*Integer.parseInt(c2.get(1))-Integer.parseInt(c2.get(0))*Integer.parseInt(c1.get(1));
                    op=SimplificarResultado(nume,den);
                }
                //Si es la primera fraccion
                else
                {
                    //En un vector damos sus valores de la fraccion y operamos
                    c1=new ArrayList<>(Arrays.asList(coef1.get(k-1).split("\\/")));
                    // a/b - n = (a - n*b)/b: 1/2 - 3 gives -5/2.
                    int res=Integer.parseInt(c1.get(0))-(Integer.parseInt(coef2.get(k-1))*Integer.parseInt(c1.get(1)));
                    op=SimplificarResultado(res,Integer.parseInt(c1.get(1)));
                }
            }
            //El primero no es fraccion
            else
            {
                punto2=coef2.get(k-1).indexOf("/");
                //Si es la segunda fraccion
                if(punto2!=-1)
                {
                    c2=new ArrayList<>(Arrays.asList(coef2.get(k-1).split("\\/")));
                    // n - c/d = (n*d - c)/d: 2 - 1/3 gives 5/3.
                    int res=(Integer.parseInt(coef1.get(k-1))*Integer.parseInt(c2.get(1)))-Integer.parseInt(c2.get(0));
                    op=SimplificarResultado(res,Integer.parseInt(c2.get(1)));
                }
                //Si son ambos enteros
                else
                {
                    int res=Integer.parseInt(coef1.get(k-1))-Integer.parseInt(coef2.get(k-1));
                    op=res+"";
                }
            }

            //Si el numero sale 0, no escribimos nada
            if(!op.equals("0"))
            {
                //Si la resta es positiva
                if(op.indexOf("-")==-1)
                {
                    if(k-1==0)
                    {
                        sumafinal+="+"+op+" ";
                    }
                    else if(k-1==1)
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+="+"+op+"x ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==1)
                            {
                                sumafinal+="+x ";
                            }
                            else
                            {
                                sumafinal+="+"+op+"x ";
                            }
                        }

                    }
                    else
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+="+"+op+"x^"+(k-1)+" ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==1)
                            {
                                sumafinal+="+x^"+(k-1)+" ";
                            }
                            else
                            {
                                sumafinal+="+"+op+"x^"+(k-1)+" ";
                            }
                        }
                    }
                }
                else //Negativos, tanto entero como fraccion
                {
                    if(k-1==0)
                    {
                        sumafinal+=op+" ";
                    }
                    else if(k-1==1)
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+=op+"x ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==-1)
                            {
                                sumafinal+="-x ";
                            }
                            else
                            {
                                sumafinal+=op+"x ";
                            }
                        }

                    }
                    else
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=op.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            sumafinal+=op+"x^"+(k-1)+" ";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(op)==-1)
                            {
                                sumafinal+="-x^"+(k-1)+" ";
                            }
                            else
                            {
                                sumafinal+=op+"x^"+(k-1)+" ";
                            }
                        }
                    }
                }
                cont=0;
            }
        }

        //En el caso de que todos los terminos salgan 0, pondremos el resultado de la resta a +0
        if(cont==1)
        {
            sumafinal+="+0";
        }
        if(modo==0)
        {
            explicacion="";
            if(polinomio1esc.equals(QuitarSignoMAS(pol1))&&polinomio2esc.equals(QuitarSignoMAS(pol2)))
            {
                explicacion+=context.getString(R.string.paso1sumrestmultiguales)+"\n\n";
            }
            else
            {
                explicacion+=context.getString(R.string.paso1sumrestmult)+"\n";
                explicacion+="\tp(x) = "+polinomio1esc+"\n"+"\tq(x) = "+polinomio2esc+"\n\n";
            }
            explicacion+=context.getString(R.string.paso2rest)+"\n";
            explicacion+="\tp(x) - q(x) = ("+polinomio1esc+") - ("+polinomio2esc+") =\n\t\t"+QuitarSignoMAS(sumafinal.replace(" ",""));
            return explicacion;
        }
        else {
            return sumafinal.replace(" ","");
        }
    }//RestaPolinomios



    //OPERACION MULTIPLICAR DOS POLINOMIOS
    public String MultiplicarPolinomios(String pol1, String pol2)
    {
        // Multiplies by building one partial product for each nonzero coefficient of the second
        // polynomial and adding the partials with SumaPolinomios. Coefficients are read with
        // Integer.parseInt, so both inputs must have integer coefficients only.
        int t1,t2;
        int k;
        //Obtenemos sus coeficientes ordenados y con todos los que falten rellenados con 0
        //cada arraycoef tiene un polinomio comprimido
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        coef2 =ObtenerCoeficientesOrdenadosyUnicos(pol2);
        IgualarTamanoCoeficientesconCeros();
        // These strings are built now because the SumaPolinomios calls below overwrite coef1 and
        // coef2.
        String polinomio1esc=ObtenerPolinomioPresentableEnString(coef1);
        String polinomio2esc=ObtenerPolinomioPresentableEnString(coef2);
        //COEFICIENTES SIN REPETIDOS EN EL MISMO GRADO, TODOS RELLENOS CON 0 LOS QUE TENGAN 0
        List<String> sum=new ArrayList<String>();
        String mc="";
        int gr;
        //Coste de la multiplicacion O(n²)
        for(k=0;k<coef1.size();k++)
        {
            Log.d("coefaqui1","k "+coef1.get(k));
        }

        for(k=0;k<coef2.size();k++)
        {
            Log.d("coefaqui2","k "+coef2.get(k));
        }

        //Recorre los coeficientes del polinomio 2
        //Multiplicamos todos los coeficientes del polinomio 1 por el primer coeficiente del polinomio 2, despues por el segundo, etc..
        for(t1=0;t1<coef2.size();t1++)
        {
            mc="";
            // Zero coefficients of q produce no partial product. This keeps sum aligned with the
            // nonzero terms of q that the explanation lists.
            int mul=Integer.parseInt(coef2.get(t1));
            if(mul!=0)
            {
                for(t2=0;t2<coef1.size();t2++)
                {
                    int multip=Integer.parseInt(coef1.get(t2));

                    int resultado=multip*mul;

                    //El grado del termino es la suma de los grados de ambos factores
                    gr=t1+t2;
                    // Zero products are written too, as "+0x^n", and vanish when SumaPolinomios
                    // normalises them. Degrees 0 and 1 are written with an explicit "x^0" and
                    // "x^1". For p = x+1 and q = x-2 the partials are "-2x^0-2x^1" and
                    // "+1x^1+1x^2", which add up to "+x^2-x-2".
                    if(resultado>=0)
                    {
                        mc+="+"+resultado+"x^"+(gr);
                    }
                    else
                    {
                        mc+=resultado+"x^"+(gr);
                    }
                }
                sum.add(mc);
            }
        }

        // With q = 0 there is no partial product and the product stays 0.
        String resul="+0";
        // A single partial is added to "+0" only so it goes through the same normalisation as the
        // others.
        if(sum.size()==1)
        {
            //Solo hay un termino en la multiplicacion
            resul=SumaPolinomios(sum.get(0),"+0",1);
        }
        else if(sum.size()>1)
        {
            //Hay mas de un termino en la multiplicacion
            // The running result from modo=1 keeps its leading sign, so it can be fed back in as
            // the first operand.
            resul=SumaPolinomios(sum.get(0),sum.get(1),1);
            //Hay mas de 2 terminos en la multiplicacion

            if(sum.size()>2)
            {
                for(k=2;k<sum.size();k++)
                {
                    resul=SumaPolinomios(resul,sum.get(k),1);
                }
            }
        }

        //Uno en un String mcc todas las multiplicaciones parciales para la explicacion normal
        String mcc="";
        explicacion="";
        // Unlike the sum and the subtraction, this compares against the inputs exactly as passed,
        // leading '+' included.
        if((polinomio1esc.replace(" ","").equals(pol1))&&(polinomio2esc.replace(" ","").equals(pol2)))
        {
            explicacion+=context.getString(R.string.paso1sumrestmultiguales)+"\n\n";
        }
        else
        {
            explicacion+=context.getString(R.string.paso1sumrestmult)+"\n";
            explicacion+="\tp(x) = "+QuitarSignoMAS(polinomio1esc.replace(" ",""))+"\n"+"\tq(x) = "+QuitarSignoMAS(polinomio2esc.replace(" ",""))+"\n\n";
        }
        explicacion+=context.getString(R.string.paso2mult)+"\n";
        explicacion+="\tp(x)*q(x) = ("+QuitarSignoMAS(polinomio1esc.replace(" ",""))+")*"+"("+QuitarSignoMAS(polinomio2esc.replace(" ",""))+") =\n\t\t";
        // Splits the printed q, highest degree first, into its nonzero terms. Index 0 is the empty
        // piece before the first sign, hence a2[k+1]. The spaces left in each piece are removed
        // where it is printed.
        String[] a2=polinomio2esc.replace("+","@").replace("-","@-").split("\\@");
        ArrayList<String> s=new ArrayList<String>();
        for(k=0;k<sum.size();k++)
        {
            explicacion+="("+QuitarSignoMAS(a2[k+1].replace(" ",""))+")*("+QuitarSignoMAS(polinomio1esc.replace(" ",""))+") ";
            if(k==sum.size()-1)
            {
                explicacion+="=\n\t\t";
            }
            else
            {
                explicacion+="+ ";
            }
            // sum holds the partial products from the lowest degree of q upward, while a2 runs
            // from the highest degree down. The index is reversed so each term of q is paired with
            // its own product.
            s=ObtenerCoeficientesOrdenadosyUnicos(sum.get(sum.size()-1-k));
            mcc+="("+QuitarSignoMAS(ObtenerPolinomioPresentableEnString(s).replace(" ",""))+") ";
            if(k==sum.size()-1)
            {
                mcc+="=\n\t\t";
            }
            else
            {
                mcc+="+ ";
            }
        }
        explicacion+=mcc;

        explicacion+=QuitarSignoMAS(resul.replace(" ",""));

        return explicacion;
    }//MultiplicarPolinomios


    //Metodo para devolver el resultado de una division de polinomios
    public String DivPolinomios(String pol1, String pol2)
    {

        // Long division, written out as steps and as a text drawing. The divisor's coefficients
        // and the dividend's leading coefficient are read with Integer.parseInt and must be
        // integers. Quotient terms and remainders may be fractions.
        this.coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        this.coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);
        Log.d(this.coef1.toString()+"_"+this.coef2.toString(), "COEF");
        String co1mp,co2mp;
        //Obtenemos el termino de mayor grado del polinomio 1
        if (this.coef1.size() == 1) {
            co1mp = this.coef1.get(this.coef1.size() - 1);
        } else if (this.coef1.size() == 2) {
            // co1mp and co2mp only feed the explanation; a leading coefficient of 1 is written as
            // plain "x" or "x^n".
            if (Integer.parseInt(this.coef1.get(this.coef1.size() - 1)) == 1) {
                co1mp = "x";
            } else {
                co1mp = this.coef1.get(this.coef1.size() - 1) + "x";
            }
        } else {
            if (Integer.parseInt(this.coef1.get(this.coef1.size() - 1)) == 1) {
                co1mp = "x^" + (this.coef1.size() - 1);
            } else {
                co1mp = this.coef1.get(this.coef1.size() - 1) + "x^" + (this.coef1.size() - 1);
            }
        }
        //Hacemos lo mismo para el polinomio 2
        if (this.coef2.size() == 1) {
            co2mp = this.coef2.get(this.coef2.size() - 1);
        } else if (this.coef2.size() == 2) {
            if (Integer.parseInt(this.coef2.get(this.coef2.size() - 1)) == 1) {
                co2mp = "x";
            } else {
                co2mp = this.coef2.get(this.coef2.size() - 1) + "x";
            }
        } else {
            if (Integer.parseInt(this.coef2.get(this.coef2.size() - 1)) == 1) {
                co2mp = "x^" + (this.coef2.size() - 1);
            } else {
                co2mp = this.coef2.get(this.coef2.size() - 1) + "x^" + (this.coef2.size() - 1);
            }
        }
        //Obtenemos los polinomios presentables
        String b = ObtenerPolinomioPresentableEnString(this.coef1);
        String b2 = ObtenerPolinomioPresentableEnString(this.coef2);
        Log.d(b+"_"+b2, "POLINOMIOS");
        //Variables auxiliares para trabajar con los coeficientes
        List<String> sol=new ArrayList<String>();
        List<String> gres=new ArrayList<String>();
        List<String> poly=new ArrayList<String>();
        List<String> prest=new ArrayList<String>();//array para comprobar las restas

        ArrayList<String> pol1aux;
        //Variable auxiliar para separar las fracciones
        List<String> c1=new ArrayList<String>();
        String dq=null;
        String divpol2=null;
        int md,pres;
        String resta;
        // Divisor degree. coef2.get(pres) is the leading entry that every step divides by, so it
        // must be nonzero.
        pres=(this.coef2.size()-1);
        String gro;
        int punto;
        String oper;
        pol1aux=ObtenerCoeficientesOrdenadosyUnicos(pol1);
        // prest starts with the dividend as typed, and each pass appends the next remainder.
        prest.add(pol1);

        // Each pass divides the remainder's leading coefficient by the divisor's, multiplies the
        // divisor by that term and subtracts the product. The body runs once before the condition
        // is first checked. It repeats while the remainder's degree is above the divisor's, or
        // equal to it with a nonzero leading entry. For x^2-1 over x-1: pass 1 takes 1 at degree
        // 1, subtracts x^2-x and leaves x-1. Pass 2 takes 1 at degree 0, subtracts x-1 and leaves
        // "+0", which parses as ["0"] and ends the loop. The quotient is x+1 and the remainder 0.
        do {
            divpol2="";

            punto=pol1aux.get(pol1aux.size()-1).indexOf("/");
            if(punto!=-1)
            {
                c1=new ArrayList<String>(Arrays.asList(pol1aux.get(pol1aux.size()-1).split("\\/")));
                // A fractional leading coefficient a/b divided by the integer d gives a/(b*d): 3/2
                // over 2 gives 3/4.
                dq=SimplificarResultado(Integer.parseInt(c1.get(0)),Integer.parseInt(c1.get(1))*Integer.parseInt(coef2.get(pres)));
            }
            else
            {
                dq=SimplificarResultado(Integer.parseInt(pol1aux.get(pol1aux.size()-1)),Integer.parseInt(coef2.get(pres)));
            }

            //Con esto ya tendremos el cociente del primer coeficiente del F(x) entre el primero del g(x), lo guardamos en su array
            //Y hallamos el grado
            md=pol1aux.size()-1;
            // Degree of the new quotient term: remainder degree minus divisor degree. It is stored
            // apart from the coefficient, in gres, because one subtraction can lower the remainder
            // by more than one degree.
            gro=Integer.toString(md-pres);
            sol.add(dq);
            gres.add(gro);
            //Ahora multiplicamos cada uno de los coeficientes del g(x) por el termino obtenido

            for(int k=0;k<this.coef2.size();k++)
            {
                resta="";
                if(dq.indexOf("/")!=-1)
                {
                    //En un vector damos sus valores de la fraccion y operamos
                    c1=new ArrayList<String>(Arrays.asList(dq.split("\\/")));
                    Log.d((Integer.parseInt(c1.get(0))+"*"+Integer.parseInt(coef2.get(k))),"QUIEN es 0?"+k);
                    // Fraction times integer: (a*c)/b, then reduced.
                    resta=SimplificarResultado(Integer.parseInt(c1.get(0))*Integer.parseInt(coef2.get(k)),Integer.parseInt(c1.get(1)));
                }
                else
                {
                    resta+=Integer.parseInt(coef2.get(k))*Integer.parseInt(dq)+"";
                }
                //Grado del termino del producto
                int grado=k+md-pres;
                //Si el producto es positivo y distinto de 0
                if(resta.indexOf("-")==-1&&!resta.equals("0"))
                {
                    if(grado==0)
                    {
                        //Si estamos comprobando el grado 0
                        divpol2+="+"+resta;
                    }
                    else if(grado==1)
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=resta.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            divpol2+="+"+resta+"x";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(resta)==1)
                            {
                                divpol2+="+x";
                            }
                            else
                            {
                                divpol2+="+"+resta+"x";
                            }
                        }
                    }
                    else
                    {
                        int punto3=resta.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            divpol2+="+"+resta+"x^"+grado;
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(resta)==1)
                            {
                                divpol2+="+x^"+grado;
                            }
                            else
                            {
                                divpol2+="+"+resta+"x^"+grado;
                            }
                        }
                    }
                }
                else if(resta.indexOf("-")!=-1)
                {
                    if(grado==0)
                    {
                        divpol2+=resta;
                    }
                    else if(grado==1)
                    {
                        //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                        int punto3=resta.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            divpol2+=resta+"x";
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(resta)==-1)
                            {
                                divpol2+="-x";
                            }
                            else
                            {
                                divpol2+=resta+"x";
                            }
                        }
                    }
                    else
                    {
                        int punto3=resta.indexOf("/");
                        if(punto3!=-1) //Si tiene /
                        {
                            divpol2+=resta+"x^"+grado;
                        }
                        else //No tiene /
                        {
                            if(Integer.parseInt(resta)==-1)
                            {
                                divpol2+="-x^"+grado;
                            }
                            else
                            {
                                divpol2+=resta+"x^"+grado;
                            }
                        }
                    }
                }
            }
            pol1aux.clear();
            // The product is parsed and printed again so poly stores it in the same form as the
            // other rows.
            ArrayList<String> planox=ObtenerCoeficientesOrdenadosyUnicos(divpol2);
            String pres1aco=ObtenerPolinomioPresentableEnString(planox).replace(" ","");
            poly.add(pres1aco);
            //RestaPolinomios sobrescribe coef2, asi que lo guardamos para restaurarlo despues
            ArrayList<String> coef2aux=this.coef2;
            //Restamos el producto al resto anterior
            prest.add(RestaPolinomios(prest.get(prest.size()-1),pres1aco,1));
            planox.clear();
            pol1aux=ObtenerCoeficientesOrdenadosyUnicos(prest.get(prest.size()-1));
            this.coef2=coef2aux;
        }while(((pol1aux.size()-1)==(this.coef2.size()-1)&&!pol1aux.get(pol1aux.size()-1).equals("0"))||(pol1aux.size()-1)>(this.coef2.size()-1));

        //Damos las soluciones en presentable
        //Obtenemos el primer grado
        if(gres.get(0).equals("0"))
        {
            oper=sol.get(0);
        }
        else if(gres.get(0).equals("1"))
        {
            if(sol.get(0).equals("1"))
            {
                oper="x";
            }
            else
            {
                oper=sol.get(0)+"x";
            }
        }
        else
        {
            if(sol.get(0).equals("1"))
            {
                oper="x^"+gres.get(0);
            }
            else
            {
                oper=sol.get(0)+"x^"+gres.get(0);
            }
        }
        String soles="";
        //Montamos el cociente en formato presentable
        for(int k=0;k<sol.size();k++)
        {
            dq=sol.get(k);
            md=Integer.parseInt(gres.get(k));
            //Si el coeficiente es positivo
            if(dq.indexOf("-")==-1)
            {
                if(md==0)
                {
                    //Si estamos comprobando el grado 0
                    soles+="+"+dq+" ";
                }
                else if(md==1)
                {
                    //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                    int punto3=dq.indexOf("/");
                    if(punto3!=-1) //Si tiene /
                    {
                        soles+="+"+dq+"x ";
                    }
                    else //No tiene /
                    {
                        if(dq.equals("1"))
                        {
                            soles+="+x ";
                        }
                        else
                        {
                            soles+="+"+dq+"x ";
                        }
                    }
                }
                else
                {
                    int punto3=dq.indexOf("/");
                    if(punto3!=-1) //Si tiene /
                    {
                        soles+="+"+dq+"x^"+md+" ";
                    }
                    else //No tiene /
                    {
                        if(dq.equals("1"))
                        {
                            soles+="+x^"+md+" ";
                        }
                        else
                        {
                            soles+="+"+dq+"x^"+md+" ";
                        }
                    }
                }
            }
            else if(dq.indexOf("-")!=-1)
            {
                if(md==0)
                {
                    soles+=dq+" ";
                }
                else if(md==1)
                {
                    //Comprobamos que es positivo o negativo ese coeficiente y si lo es separado
                    int punto3=dq.indexOf("/");
                    if(punto3!=-1) //Si tiene /
                    {
                        soles+=dq+"x ";
                    }
                    else //No tiene /
                    {
                        if(dq.equals("-1"))
                        {
                            soles+="-x ";
                        }
                        else
                        {
                            soles+=dq+"x ";
                        }
                    }
                }
                else
                {
                    int punto3=dq.indexOf("/");
                    if(punto3!=-1) //Si tiene /
                    {
                        soles+=dq+"x^"+md+" ";
                    }
                    else //No tiene /
                    {
                        if(dq.equals("-1"))
                        {
                            soles+="-x^"+md+" ";
                        }
                        else
                        {
                            soles+=dq+"x^"+md+" ";
                        }
                    }
                }
            }
        }

        explicacion=context.getString(R.string.paso1div)+"\n";
        explicacion+="\t"+ context.getString(R.string.paso1div1)+" "+QuitarSignoMAS(b.replace(" ",""))+"\n";
        explicacion+="\t"+context.getString(R.string.paso1div2)+" "+QuitarSignoMAS(b2.replace(" ",""))+"\n\n";
        explicacion+=context.getString(R.string.paso2div)+" "+QuitarSignoMAS((co1mp.replace(" ","").replace("+1x","+x")).replace("-1x","-x"));
        explicacion+=" "+context.getString(R.string.paso2div2)+" "+QuitarSignoMAS((co2mp.replace(" ","").replace("+1x","+x")).replace("-1x","-x"))+", ";
        explicacion+=" "+context.getString(R.string.paso2div3)+" "+QuitarSignoMAS((oper.replace(" ","").replace("+1x","+x")).replace("-1x","-x"))+"."+context.getString(R.string.paso2div4)+"\n\n";


        // The drawing measures string lengths, so spaces and the leading '+' are removed before
        // any length is taken.
        b=QuitarSignoMAS(b.replace(" ",""));
        b2=QuitarSignoMAS(b2.replace(" ",""));
        soles=QuitarSignoMAS(soles.replace(" ",""));
        for(int k=0;k<poly.size();k++)
        {
            poly.set(k,QuitarSignoMAS(poly.get(k).replace(" ","")));
        }

        for(int k=0;k<prest.size();k++)
        {
            prest.set(k,QuitarSignoMAS(prest.get(k).replace(" ","")));
        }


        String resta1="\t_  "+b;

        // The dividend row is padded with spaces when the first product prints longer than the
        // dividend.
        if(b.length()<poly.get(0).length())
        {
            int res;
            if(poly.get(0).length()<prest.get(0).length())
            {
                res=prest.get(0).length()-poly.get(0).length();
            }
            else
            {
                res=poly.get(0).length()-b.length();
            }
            for(int k=0;k<res;k++)
            {
                resta1+=" ";
            }
        }

        resta1+="   │ "+b2+"\n";
        explicacion+=resta1;
        explicacion+="\t   ";
        explicacion+=poly.get(0);

        // The column of "│" in the first row decides where "└" goes in the second row, so both
        // rows share one bar position. Both rows start with four characters.
        int respar=resta1.indexOf("│");
        for(int k=poly.get(0).length()+3;k<respar-1;k++)
        {
            explicacion+=" ";
        }
        explicacion+="└";


        // The line under the divisor spans the wider of the divisor and the quotient, plus two.
        if(b2.length()>=soles.length())
        {
            for(int k=0;k<b2.length()+2;k++)
            {
                explicacion+="─";
            }
        }
        else
        {
            for(int k=0;k<soles.length()+2;k++)
            {
                explicacion+="─";
            }
        }
        explicacion+="\n";

        explicacion+="\t   ";

        if(b.length()>=poly.get(0).length())
        {
            for(int k=0;k<b.length();k++)
            {
                explicacion+="─";
            }
        }
        else
        {
            for(int k=0;k<poly.get(0).length();k++)
            {
                explicacion+="─";
            }
        }

        explicacion+="     "+soles;

        explicacion+="\n";
        // prest.get(1) is the first remainder; prest.get(0) is the dividend already drawn above.
        // Rows marked "_" are subtracted from again, and the last remainder gets no mark.
        int z=1;
        if(1==poly.size())
        {
            explicacion+="\t\t   ";
        }
        else
        {
            explicacion+="\t\t_  ";
        }


        explicacion+=prest.get(z);
        explicacion+="\n";

        // Each later step is indented one more tab. Row z pairs the product poly.get(z) with the
        // remainder prest.get(z+1), which exists because prest holds one entry more than poly.
        while(z<poly.size())
        {
            int k;
            for(k=0;k<z;k++)
            {
                explicacion+="\t";
            }
            explicacion+="\t   ";
            explicacion+=poly.get(z);

            explicacion+="\n";
            for(k=0;k<z;k++)
            {
                explicacion+="\t";
            }
            explicacion+="\t   ";
            if(prest.get(z).length()>=poly.get(z).length())
            {
                for(int r=0;r<prest.get(z).length();r++)
                {
                    explicacion+="─";
                }
            }
            else
            {
                for(int r=0;r<poly.get(z).length();r++)
                {
                    explicacion+="─";
                }
            }
            explicacion+="\n";
            for(k=0;k<z;k++)
            {
                explicacion+="\t";
            }
            if(z==poly.size()-1)
            {
                explicacion+="\t\t   ";
            }
            else
            {
                explicacion+="\t\t_  ";
            }
            explicacion+=prest.get(z+1);
            explicacion+="\n";
            z++;
        }
        return explicacion;
    }//DivPolinomios


    //Metodo de ruffini
    public String Ruffini(String pol1, String pol2)
    {
        //Obtenemos los coeficientes de ambos polinomios ordenados y con todos los grados que falten rellenados con 0
        //cada arraycoef tiene un polinomio comprimido, en este caso el divisor siempre sera de grado 1
        //Con estos dos arraylist de coeficientes, ya podremos trabajar mas facilmente
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        // Synthetic division by a divisor of degree 1. Only the divisor's constant is read, so the
        // divisor is taken as x - c with leading coefficient 1. All coefficients go through
        // Integer.parseInt and must be integers.
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);
        IgualarTamanoCoeficientesconCeros();


        //Para comprobar disintas cosas sobre los polinomios
        String polinomio1esc=ObtenerPolinomioPresentableEnString(coef1);
        explicacion=context.getString(R.string.paso1div)+"\n";
        explicacion+="\t"+ context.getString(R.string.paso1div1)+" "+QuitarSignoMAS(polinomio1esc.replace(" ",""))+"\n";
        explicacion+="\t"+context.getString(R.string.paso1div2)+" "+QuitarSignoMAS(pol2.replace(" ",""))+"\n\n";
        List<String> ini=new ArrayList<String>();
        List<String> con=new ArrayList<String>();
        int p=0;
        int c;
        //Calculamos el valor de la x: el termino independiente del divisor cambiado de signo
        c=Integer.parseInt(coef2.get(0))*(-1);
        explicacion+=context.getString(R.string.ruffini0)+" "+c+". ";
        explicacion+=context.getString(R.string.ruffini1)+" "+coef1.get(coef1.size()-1)+". ";
        explicacion+=context.getString(R.string.ruffini2)+" "+c*(Integer.parseInt(coef1.get(coef1.size()-1)))+", ";
        explicacion+=context.getString(R.string.ruffini3)+"\n\n";


        // Horner's scheme from the highest degree down. Each step multiplies the running value by
        // c (stored in con) and adds the next coefficient. Each value is put at the front of ini,
        // so at the end ini.get(0) is the remainder and ini.get(k) for k >= 1 is the quotient
        // coefficient of degree k-1. For x^2-3x+2 and c = 1: con becomes ["1","-2"] and ini
        // ["0","-2","1"], giving quotient x-2 and remainder 0.
        int cons=Integer.parseInt(coef1.get(coef1.size()-1));
        int aux;

        //Cabe resaltar que el ejercicio de ruffini se hace de abajo a arriba, sustituyendo el valor de la x en los coeficientes del primer polinomio
        //Contamos tambien aqui, los grados
        ini.add(coef1.get(coef1.size()-1));
        //Operamos y vamos guardando las cosas
        for(int k=coef1.size()-2;k>=0;k--)
        {
            aux=cons*c;
            con.add(Integer.toString(aux));
            cons=aux+Integer.parseInt(coef1.get(k));
            ini.add(0,Integer.toString(cons));
        }
        String maslargo="0";
        for(int k=0;k<coef1.size();k++)
        {
            if(maslargo.length()<coef1.get(k).length())
            {
                maslargo=coef1.get(k);
            }
        }
        for(int k=0;k<con.size();k++)
        {
            if(maslargo.length()<con.get(k).length())
            {
                maslargo=con.get(k);
            }
        }
        for(int k=0;k<ini.size();k++)
        {
            if(maslargo.length()<ini.get(k).length())
            {
                maslargo=ini.get(k);
            }
        }
        // Every cell is as wide as the longest number in the table plus two, so all three rows
        // right-align in the same columns.
        int anchocelda=maslargo.length()+2;
        String cu=Integer.toString(c);
        explicacion+="\t ";
        for(int k=0;k<cu.length();k++)
        {
            explicacion+=" ";
        }
        explicacion+=" │";
        for(int k=coef1.size()-1;k>=0;k--)
        {
            //Añadir espacios
            for(int r=0;r<anchocelda-coef1.get(k).length();r++)
            {
                explicacion+=" ";
            }
            explicacion+=coef1.get(k);
        }
        explicacion+="\n";
        explicacion+="\t "+c+" │";
        // The products row starts one empty cell in, because the leading coefficient drops to the
        // bottom row unchanged.
        for(int k=0;k<anchocelda;k++)
        {
            explicacion+=" ";
        }
        for(int k=0;k<con.size();k++)
        {
            for(int r=0;r<anchocelda-con.get(k).length();r++)
            {
                explicacion+=" ";
            }
            explicacion+=con.get(k);
        }
        explicacion+="\n\t";
        // Rule width: one cell per coefficient, plus the column holding c and its bar.
        for(int k=0;k<coef1.size()*anchocelda+4+cu.length();k++)
        {
            explicacion+="─";
        }

        explicacion+="\n\t ";
        for(int k=0;k<cu.length();k++)
        {
            explicacion+=" ";
        }
        explicacion+=" │";
        for(int k=ini.size();k>0;k--)
        {
            for(int r=0;r<anchocelda-ini.get(k-1).length();r++)
            {
                explicacion+=" ";
            }
            explicacion+=ini.get(k-1);
        }
        explicacion+="\n\n";

        //Lo explicamos con formato, usando lo que acabamos de guardar
        String sali="";
        int co;
        p=ini.size();
        // ini.get(p-1) is the quotient coefficient of degree p-2. The loop stops at p = 2, so the
        // remainder is left out of the quotient, and zero coefficients are skipped.
        while(p>1)
        {
            co=Integer.parseInt(ini.get(p-1));
            if(co!=0)
            {
                //El cociente son todos los valores de ini salvo el primero, que es el resto
                if(co>0)
                {
                    if(p-2==0)
                    {
                        sali+="+"+co+" ";
                    }
                    else if(p-2==1)
                    {
                        if(co==1)
                        {
                            sali+="+x ";
                        }
                        else
                        {
                            sali+="+"+co+"x ";
                        }
                    }
                    else
                    {
                        if(co==1)
                        {
                            sali+="+x^"+(p-2)+" ";
                        }
                        else
                        {
                            sali+="+"+co+"x^"+(p-2)+" ";
                        }
                    }
                }
                //Si es negativo
                else if(co<0)
                {
                    if(p-2==0)
                    {
                        sali+=co+" ";
                    }
                    else if(p-2==1)
                    {
                        if(co==-1)
                        {
                            sali+="-x ";
                        }
                        else
                        {
                            sali+=co+"x ";
                        }
                    }
                    else
                    {
                        if(co==-1)
                        {
                            sali+="-x^"+(p-2)+" ";
                        }
                        else
                        {
                            sali+=co+"x^"+(p-2)+" ";
                        }
                    }
                }
            }
            p--;
        }
        //Si todos los coeficientes del cociente son 0, el cociente es 0
        if(sali.equals(""))
        {
            sali="0";
        }
        explicacion+=context.getString(R.string.ruffini4)+"\n";
        explicacion+="\tCociente: "+QuitarSignoMAS(sali.replace(" ",""))+"\n";
        explicacion+="\tResto: "+QuitarSignoMAS(ini.get(0).replace(" ",""));
        return explicacion;

    }//Ruffini


    //Metodo para comprobar si partimos bien el polinomio usando el teorema del resto
    public String TeoremaResto(String pol1, String pol2)
    {
        // Evaluates the dividend at the root of a divisor of the form x-a or x+a and reports
        // divisibility from that value.
        coef1 = ObtenerCoeficientesOrdenadosyUnicos(pol1);
        coef2 = ObtenerCoeficientesOrdenadosyUnicos(pol2);
        IgualarTamanoCoeficientesconCeros();
        //Para comprobar distintas cosas sobre los polinomios
        String polinomio1esc=ObtenerPolinomioPresentableEnString(coef1);
        // c, taken from the parsed constant, is used in the printed text, while the numeric value
        // comes from valorx read from pol2's characters. Both give 3 for "x-3".
        int c;

        //Calculamos el valor de la x: el termino independiente del divisor cambiado de signo
        c=Integer.parseInt(coef2.get(0))*(-1);

        //Polinomio con la x sustituida por su valor
        String b=QuitarSignoMAS(polinomio1esc.replace("x","("+Integer.toString(c)+")").replace(" ",""));
        //Valor de la x leido directamente del divisor, a partir de su tercer caracter
        int valorx;
        // pol2 is read as 'x', then a sign, then an integer, with no leading '+': "x-3" gives 3
        // and "x+3" gives -3.
        if(pol2.substring(1).indexOf("-")!=-1)
        {
            valorx=Integer.parseInt(pol2.substring(2));
        }
        else
        {
            valorx=Integer.parseInt("-"+pol2.substring(2));
        }
        // The dividend gets explicit "*" signs before evaluation. The double result is cast to
        // int, which truncates any fractional part toward zero.
        int resto=(int)CalcularValor(valorx,QuitarSignoMAS(AnadirAsteriscos2(pol1)));
        explicacion=context.getString(R.string.tresto1)+"\n";
        explicacion+="\tp(x) = "+QuitarSignoMAS(polinomio1esc.replace(" ",""))+"\n"+"\tx = "+c+"\n\n";
        explicacion+=context.getString(R.string.tresto2)+"\n";
        explicacion+="\tp("+c+") = ";
        // When the substituted form is just "(value)", as for p(x) = x, the "= value" part would
        // only repeat it, so it is left out.
        if(!b.equals("("+resto+")"))
        {
            explicacion+=b+" = "+resto+"\n\n";
        }
        else
        {
            explicacion+=resto+"\n\n";
        }

        explicacion+=context.getString(R.string.tresto3)+" "+resto+". ";
        // A zero value of the dividend at x means pol2 divides pol1.
        if(resto==0)
        {
            explicacion+=context.getString(R.string.trestosi)+" "+pol2+" "+context.getString(R.string.trestosi2)+" "+QuitarSignoMAS(pol1)+".\n";
        }
        else
        {
            explicacion+=context.getString(R.string.trestono)+" "+pol2+" "+context.getString(R.string.trestono2)+" "+QuitarSignoMAS(pol1)+".\n";
        }
        return explicacion;

    }//TeoremaResto


    //Metodo para añadir * entre un numero y la x que le sigue en un String que contiene un polinomio
    private String AnadirAsteriscos2(String pol1)
    {
        //Ponemos * si no hay despues de un numero
        char[] r=pol1.toCharArray();
        // Inserts "*" between a digit and an x that follows it, so "+3x^2-12x" becomes
        // "+3*x^2-12*x" and the parser gets an explicit product. Only a digit directly before 'x'
        // triggers it, so a bare "x" is left as it is. cont marks the start of the text not yet
        // copied.
        StringBuilder s=new StringBuilder();
        int k,cont=0;

        for(k=0;k<pol1.length()-1;k++)
        {
            //Si hay un número y despues hay una x lo añadiremos
            if(r[k]=='0'||r[k]=='1'||r[k]=='2'||r[k]=='3'||r[k]=='4'||r[k]=='5'||r[k]=='6'||r[k]=='7'||r[k]=='8'||r[k]=='9')
            {
                if(r[k+1]=='x')
                {
                    s.append(pol1.substring(cont,k+1)+"*");
                    cont=k+1;
                }
            }
        }
        s.append(pol1.substring(cont));
        return s.toString();
    }//AnadirAsteriscos2



// ----------------------------
// ---- PARSER METHODS --------
// ----------------------------

    public double CalcularValor(double valorx, String polinomio)
    {
        // valor_res starts at valorx, so an expression that fails to parse returns the x value
        // passed in.
        double valor_res=valorx;
        try {
            Expr expr=parser.parseString(polinomio);
            varX.setValue(valorx);
            valor_res=expr.value();
        } catch (SyntaxException e) {

        }
        return valor_res;
    }//CalcularValor




// ----------------------------
// ---- GET & SET METHODS -----
// ----------------------------

    public void setecuacion(String pol)
    {
        // The '+' is added first so that a leading "1x" also matches "+1x"; the leading '+' is
        // removed again at the end. "1x^2-1x" becomes "x^2-x".
        ecuacion=QuitarSignoMAS(AnadirSignoMAS(pol).replace("+1x","+x").replace("-1x","-x"));
    }//setecuacion

    public String getecuacion()
    {
        return ecuacion;
    }//getecuacion
}//Funciones

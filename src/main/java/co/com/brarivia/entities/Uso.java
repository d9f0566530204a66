/*
 * Wraps a single parameters string with no parsing; Parametros stays null after the empty
 * constructor.
 */
package co.com.brarivia.entities;

public class Uso {

    private String Parametros;

    public Uso() { }

    public Uso(String parametros) {
        this.Parametros = parametros;
    }

    public String getParametros() {
        return Parametros;
    }

    public void setParametros(String parametros) {
        this.Parametros = parametros;
    }
}

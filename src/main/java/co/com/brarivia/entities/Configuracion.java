/*
 * One key/value setting row in Cupboard's table, seeded by DataBaseHelper; both name and value are
 * strings, so numbers and flags arrive as text such as "5" or "true".
 */
package co.com.brarivia.entities;

public class Configuracion {
    private String Parametro;
    private String Valor;


    public Configuracion() {
    }

    public Configuracion(String _parametro, String _valor) {
        Parametro = _parametro;
        Valor = _valor;
    }

    public String getParametro() {
        return Parametro;
    }

    public void setParametro(String parametro) {
        Parametro = parametro;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        Valor = valor;
    }
}

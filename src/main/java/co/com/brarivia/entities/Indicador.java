/*
 * Holds an id, a name, a value and a Long tendency, with getters and setters and no logic.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class Indicador {
    private Long _id;
    /**
     * The String fields start empty and Tendencia starts at 0, so an object from the empty
     * constructor returns null only for _id. The four-argument constructor overwrites these with
     * whatever it receives, null included.
     */
    private String NombreIndicador = "";
    /**
     * Valor is text, so a caller that needs a number must parse it.
     */
    private String Valor = "";
    private Long Tendencia = Long.valueOf(0);

    public Indicador() {
    }

    public Indicador(Long _id, String NombreIndicador, String Valor, Long Tendencia) {
        this._id = _id;
        this.NombreIndicador = NombreIndicador;
        this.Valor = Valor;
        this.Tendencia = Tendencia;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getNombreIndicador() {
        return NombreIndicador;
    }

    public void setNombreIndicador(String nombreIndicador) {
        NombreIndicador = nombreIndicador;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

    public Long getTendencia() {
        return Tendencia;
    }

    public void setTendencia(Long tendencia) {
        Tendencia = tendencia;
    }
}

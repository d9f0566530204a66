/*
 * Lookup value holding a numeric _id, a text description and a separate text code, all set through
 * the full constructor or the setters.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad TIPO_EVENTO. */
public class TipoEvento {


    private Long _id;
    private String Descripcion = "";
    /**
     * Unlike Descripcion, Codigo has no initializer, so it stays null after the empty constructor
     * until setCodigo runs.
     */
    private String Codigo;

    public TipoEvento(){}

    public TipoEvento(Long id_TipoEvento, String descripcion, String Codigo) {
        this._id = id_TipoEvento;
        this.Descripcion = descripcion;
        this.Codigo = Codigo;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String Descripcion) {
        this.Descripcion = Descripcion;
    }

    public String getCodigo() {
        return Codigo;
    }

    public void setCodigo(String Codigo) {
        this.Codigo = Codigo;
    }
}

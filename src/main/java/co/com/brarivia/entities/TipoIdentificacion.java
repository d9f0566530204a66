/*
 * Lookup value pairing a numeric _id with a text description that defaults to an empty string.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad TIPO_IDENTIFICACION. */
public class TipoIdentificacion {

    private Long _id;
    private String Descripcion = "";

    public TipoIdentificacion(){}

    /**
     * Assigns whatever is passed, so a null descripcion replaces the empty-string default.
     */
    public TipoIdentificacion(Long id_TipoIdentificacion, String descripcion) {
        this._id = id_TipoIdentificacion;
        this.Descripcion = descripcion;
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
}

/*
 * Lookup value pairing a numeric _id with a text description that defaults to an empty string.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad TIPO_REPETICION. */
public class TipoRepeticion {

    private Long _id;
    private String Descripcion = "";

    public TipoRepeticion(){}

    /**
     * Assigns whatever is passed, so a null Descripcion replaces the empty-string default.
     */
    public TipoRepeticion(Long id_TipoRepeticion, String Descripcion) {
        this._id = id_TipoRepeticion;
        this.Descripcion = Descripcion;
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

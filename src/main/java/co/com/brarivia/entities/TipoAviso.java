/*
 * Lookup value pairing a numeric _id with a text description. Descripcion starts as an empty
 * string, so an instance built with the empty constructor returns "" rather than null until it is
 * set.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad TIPO_AVISO. */
public class TipoAviso {

    private Long _id;
    private String Descripcion = "";

    public TipoAviso(){}

    public TipoAviso(Long id_TipoAviso, String descripcion) {
        this._id = id_TipoAviso;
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

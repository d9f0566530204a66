/*
 * Pairs a Long id with a description string and holds nothing else.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class Festivo {
    private Long _id;
    /**
     * Starts as an empty string so the empty constructor yields a non-null description; the
     * two-argument constructor can still store null.
     */
    private String Descripcion = "";

    public Festivo() {
    }

    public Festivo(Long _id, String Descripcion) {
        this._id = _id;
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

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }
}

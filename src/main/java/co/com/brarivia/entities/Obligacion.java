/*
 * Holds an id, a name and a description plus four numbers: Orden, Level, ObligacionPadre and
 * CantidadHijos. These are stored only. Nothing here derives Level or CantidadHijos, orders
 * records by Orden, or checks that ObligacionPadre refers to another record.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class Obligacion {
    private Long _id;
    /**
     * Nombre and Descripcion default to the empty string, while the numeric fields have no default
     * and stay null after the empty constructor.
     */
    private String Nombre = "";
    private String Descripcion = "";
    private Integer Orden;
    private Integer Level;
    private Long ObligacionPadre;
    private Integer CantidadHijos;

    public Obligacion() {
    }

    /**
     * Lower-case parameters are assigned without this, except _id. Its parameter has the field's
     * exact name and needs this, or the parameter would be assigned to itself.
     */
    public Obligacion(Long _id, String nombre, String descripcion, Integer orden, Integer level, Long obligacionPadre, Integer cantidadHijos) {
        this._id = _id;
        Nombre = nombre;
        Descripcion = descripcion;
        Orden = orden;
        Level = level;
        ObligacionPadre = obligacionPadre;
        CantidadHijos = cantidadHijos;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }


    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    /**
     * Returns Integer, possibly null; unboxing it, or sorting on it with Integer.compare, throws
     * NullPointerException for a null value.
     */
    public Integer getOrden() {
        return Orden;
    }

    public void setOrden(Integer orden) {
        Orden = orden;
    }

    public Integer getLevel() {
        return Level;
    }

    public void setLevel(Integer level) {
        Level = level;
    }

    public Long getObligacionPadre() {
        return ObligacionPadre;
    }

    public void setObligacionPadre(Long obligacionPadre) {
        ObligacionPadre = obligacionPadre;
    }

    public Integer getCantidadHijos() {
        return CantidadHijos;
    }

    public void setCantidadHijos(Integer cantidadHijos) {
        CantidadHijos = cantidadHijos;
    }
}

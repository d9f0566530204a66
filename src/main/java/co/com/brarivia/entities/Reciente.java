/*
 * Plain data holder pairing a news item code with an entry date kept as text, filled either by the
 * full constructor or by the empty constructor plus setters.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad RECIENTE. */
public class Reciente {

    private Long CodNoticia;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String FechaIngreso;

    public Reciente(){}

    public Reciente(Long CodNoticia, String FechaIngreso) {
        this.CodNoticia = CodNoticia;
        this.FechaIngreso = FechaIngreso;
    }

    public Long getCodNoticia() {
        return CodNoticia;
    }

    public void setCodNoticia(Long CodNoticia) {
        this.CodNoticia = CodNoticia;
    }

    public String getFechaIngreso() {
        return FechaIngreso;
    }

    public void setFechaIngreso(String FechaIngreso) {
        this.FechaIngreso = FechaIngreso;
    }
}

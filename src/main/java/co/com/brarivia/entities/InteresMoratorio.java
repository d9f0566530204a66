/*
 * Holds an id, a start date, an end date and a rate, with all but the id kept as text.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class InteresMoratorio {
    private Long _id;
    /**
     * Defaults to the empty string, so only _id is null after the empty constructor. Nothing here
     * checks that FechaInicio precedes FechaFin or that Tasa is numeric.
     */
    private String FechaInicio = "";
    private String FechaFin = "";
    private String Tasa = "";

    public InteresMoratorio() {
    }

    public InteresMoratorio(Long _id, String FechaInicio, String FechaFin, String Tasa) {
        this._id = _id;
        this.FechaInicio = FechaInicio;
        this.FechaFin = FechaFin;
        this.Tasa = Tasa;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getFechaInicio() {
        return FechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        FechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return FechaFin;
    }

    public void setFechaFin(String fechaFin) {
        FechaFin = fechaFin;
    }

    public String getTasa() {
        return Tasa;
    }

    public void setTasa(String tasa) {
        Tasa = tasa;
    }
}

/*
 * Holds one detail record of seven fields: its own id, a CodEvento code, two date strings, two
 * Long times and a user name, with getters and setters and no validation.
 */
package co.com.brarivia.entities;

public class EventoDetalle {

    private Long _id;
    /**
     * Kept as a plain Long; this class does not check it against any other record.
     */
    private Long CodEvento;
    private String FechaFinal;
    private String FechaInicial;
    private Long TiempoFinal;
    private Long TiempoInicial;
    private String UserName;


    /**
     * Leaves every field null until the setters are called.
     */
    public EventoDetalle() {
    }

    /**
     * Arguments follow field order, with the final value before the initial one for both dates and
     * times, so a swapped same-typed pair still compiles.
     */
    public EventoDetalle(Long _id, Long CodEvento, String FechaFinal, String FechaInicial, Long TiempoFinal, Long TiempoInicial, String UserName) {
        this._id = _id;
        this.CodEvento = CodEvento;
        this.FechaFinal = FechaFinal;
        this.FechaInicial = FechaInicial;
        this.TiempoFinal = TiempoFinal;
        this.TiempoInicial = TiempoInicial;
        this.UserName = UserName;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Long getCodEvento() {
        return CodEvento;
    }

    public void setCodEvento(Long codEvento) {
        CodEvento = codEvento;
    }

    public String getFechaFinal() {
        return FechaFinal;
    }

    public void setFechaFinal(String fechaFinal) {
        FechaFinal = fechaFinal;
    }

    public String getFechaInicial() {
        return FechaInicial;
    }

    public void setFechaInicial(String fechaInicial) {
        FechaInicial = fechaInicial;
    }

    public Long getTiempoFinal() {
        return TiempoFinal;
    }

    public void setTiempoFinal(Long tiempoFinal) {
        TiempoFinal = tiempoFinal;
    }

    public Long getTiempoInicial() {
        return TiempoInicial;
    }

    public void setTiempoInicial(Long tiempoInicial) {
        TiempoInicial = tiempoInicial;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}

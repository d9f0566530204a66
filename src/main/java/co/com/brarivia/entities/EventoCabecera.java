/*
 * Holds one record of 23 fields for a scheduled entry: dates, flags and free text kept as String,
 * and counters and codes kept as boxed Integer or Long. Nothing is parsed, checked or derived
 * here. Callers fill it through one of the two field-by-field constructors, or through the empty
 * constructor followed by setters, and read it back with the getters. Any field may be null, since
 * the empty constructor sets nothing and the shorter constructor leaves Hora and Valor unset.
 */
package co.com.brarivia.entities;

/**
 * Silences every compiler and IDE warning for the class, so warnings about naming or unused
 * members in these fields will not be shown.
 */
@SuppressWarnings("ALL")
public class EventoCabecera {
    /**
     * No constructor gives the identifier a default, so it stays null until it is passed in or
     * set.
     */
    private Long _id;
    private String Descripcion;
    private Integer DiaRepeticion;
    private String DiasProgramacion;
    /**
     * Dates are kept as text, and this class neither parses nor checks them, so their format is
     * whatever the caller supplied.
     */
    private String FechaFinal;
    private String FechaInicial;
    /**
     * ForzarDiaHabil, NotificacionCorreo and NotificacionMovil are String rather than boolean, so
     * any text, and null, is accepted for them.
     */
    private String ForzarDiaHabil;
    private Long IdEmpresa;
    private Long CodObligacion;
    private String Lugar;
    private Integer MesRepeticion;
    private String NotificacionCorreo;
    private String NotificacionMovil;
    private Integer PeriodoRepeticion;
    /**
     * TiempoFinal and TiempoInicial are boxed Long, and unboxing a null one into a primitive long
     * throws NullPointerException.
     */
    private Long TiempoFinal;
    private Long TiempoInicial;
    private Long TipoAviso;
    private String TipoFecha;
    private Long TipoRepeticion;
    private String Titulo;
    private String UserName;
    private String Hora;
    private String Valor;

    public EventoCabecera() {

    }

    /**
     * Takes all 23 fields in declaration order. Several neighbours share a type, such as
     * FechaFinal then FechaInicial, TiempoFinal then TiempoInicial, and NotificacionCorreo then
     * NotificacionMovil. A caller who swaps two of them still compiles and silently stores the
     * values in the wrong fields.
     */
    public EventoCabecera(Long _id, String Descripcion, Integer DiaRepeticion, String DiasProgramacion, String FechaFinal, String FechaInicial, String ForzarDiaHabil, Long IdEmpresa, Long CodObligacion, String Lugar, Integer MesRepeticion, String NotificacionCorreo, String NotificacionMovil, Integer PeriodoRepeticion, Long TiempoFinal, Long TiempoInicial, Long TipoAviso, String TipoFecha, Long TipoRepeticion, String Titulo, String UserName, String Hora, String Valor) {
        this._id = _id;
        this.Descripcion = Descripcion;
        this.DiaRepeticion = DiaRepeticion;
        this.DiasProgramacion = DiasProgramacion;
        this.FechaFinal = FechaFinal;
        this.FechaInicial = FechaInicial;
        this.ForzarDiaHabil = ForzarDiaHabil;
        this.IdEmpresa = IdEmpresa;
        this.CodObligacion = CodObligacion;
        this.Lugar = Lugar;
        this.MesRepeticion = MesRepeticion;
        this.NotificacionCorreo = NotificacionCorreo;
        this.NotificacionMovil = NotificacionMovil;
        this.PeriodoRepeticion = PeriodoRepeticion;
        this.TiempoFinal = TiempoFinal;
        this.TiempoInicial = TiempoInicial;
        this.TipoAviso = TipoAviso;
        this.TipoFecha = TipoFecha;
        this.TipoRepeticion = TipoRepeticion;
        this.Titulo = Titulo;
        this.UserName = UserName;
        this.Hora = Hora;
        this.Valor = Valor;
    }

    /**
     * Same as the full constructor without its last two parameters, so Hora and Valor stay null;
     * code that reads them from an object built this way must handle null.
     */
    public EventoCabecera(Long _id, String Descripcion, Integer DiaRepeticion, String DiasProgramacion, String FechaFinal, String FechaInicial, String ForzarDiaHabil, Long IdEmpresa, Long CodObligacion, String Lugar, Integer MesRepeticion, String NotificacionCorreo, String NotificacionMovil, Integer PeriodoRepeticion, Long TiempoFinal, Long TiempoInicial, Long TipoAviso, String TipoFecha, Long TipoRepeticion, String Titulo, String UserName) {
        this._id = _id;
        this.Descripcion = Descripcion;
        this.DiaRepeticion = DiaRepeticion;
        this.DiasProgramacion = DiasProgramacion;
        this.FechaFinal = FechaFinal;
        this.FechaInicial = FechaInicial;
        this.ForzarDiaHabil = ForzarDiaHabil;
        this.IdEmpresa = IdEmpresa;
        this.CodObligacion = CodObligacion;
        this.Lugar = Lugar;
        this.MesRepeticion = MesRepeticion;
        this.NotificacionCorreo = NotificacionCorreo;
        this.NotificacionMovil = NotificacionMovil;
        this.PeriodoRepeticion = PeriodoRepeticion;
        this.TiempoFinal = TiempoFinal;
        this.TiempoInicial = TiempoInicial;
        this.TipoAviso = TipoAviso;
        this.TipoFecha = TipoFecha;
        this.TipoRepeticion = TipoRepeticion;
        this.Titulo = Titulo;
        this.UserName = UserName;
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

    /**
     * Setters assign the capitalized field from a lower-case parameter. Java names are
     * case-sensitive, so renaming the parameter to the field's exact spelling would make this a
     * self-assignment that leaves the field unchanged.
     */
    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    /**
     * Returns the boxed value, which may be null. Comparing two returned values with == compares
     * references and can be false for equal numbers outside Integer's small cached range, so use
     * equals.
     */
    public Integer getDiaRepeticion() {
        return DiaRepeticion;
    }

    public void setDiaRepeticion(Integer diaRepeticion) {
        DiaRepeticion = diaRepeticion;
    }

    public String getDiasProgramacion() {
        return DiasProgramacion;
    }

    public void setDiasProgramacion(String diasProgramacion) {
        DiasProgramacion = diasProgramacion;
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

    public String getForzarDiaHabil() {
        return ForzarDiaHabil;
    }

    public void setForzarDiaHabil(String forzarDiaHabil) {
        ForzarDiaHabil = forzarDiaHabil;
    }

    public Long getIdEmpresa() {
        return IdEmpresa;
    }

    public void setIdEmpresa(Long idEmpresa) {
        IdEmpresa = idEmpresa;
    }

    public Long getCodObligacion() {
        return CodObligacion;
    }

    public void setCodObligacion(Long codObligacion) {
        CodObligacion = codObligacion;
    }

    public String getLugar() {
        return Lugar;
    }

    public void setLugar(String lugar) {
        Lugar = lugar;
    }

    public Integer getMesRepeticion() {
        return MesRepeticion;
    }

    public void setMesRepeticion(Integer mesRepeticion) {
        MesRepeticion = mesRepeticion;
    }

    public String getNotificacionCorreo() {
        return NotificacionCorreo;
    }

    public void setNotificacionCorreo(String notificacionCorreo) {
        NotificacionCorreo = notificacionCorreo;
    }

    public String getNotificacionMovil() {
        return NotificacionMovil;
    }

    public void setNotificacionMovil(String notificacionMovil) {
        NotificacionMovil = notificacionMovil;
    }

    public Integer getPeriodoRepeticion() {
        return PeriodoRepeticion;
    }

    public void setPeriodoRepeticion(Integer periodoRepeticion) {
        PeriodoRepeticion = periodoRepeticion;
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

    public Long getTipoAviso() {
        return TipoAviso;
    }

    public void setTipoAviso(Long tipoAviso) {
        TipoAviso = tipoAviso;
    }

    public String getTipoFecha() {
        return TipoFecha;
    }

    public void setTipoFecha(String tipoFecha) {
        TipoFecha = tipoFecha;
    }

    public Long getTipoRepeticion() {
        return TipoRepeticion;
    }

    public void setTipoRepeticion(Long tipoRepeticion) {
        TipoRepeticion = tipoRepeticion;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getHora() {
        return Hora;
    }

    /**
     * Hora and Valor are filled only by the full constructor or by these setters.
     */
    public void setHora(String hora) {
        Hora = hora;
    }

    public String getValor() {
        return Valor;
    }

    public void setValor(String valor) {
        Valor = valor;
    }

}

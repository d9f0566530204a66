/*
 * Carries one event definition: title, description, place, start and end dates and times,
 * repetition settings, notification options, company and obligation links, and the owning user
 * name. It is not among the classes DataBaseHelper registers, so Cupboard keeps no table for it;
 * it is filled through its constructors or setters and read through getters. Two constructors
 * exist: one sets all twenty-five fields, and the other sets every field except Hora and Valor,
 * which then stay null.
 */
package co.com.brarivia.entities;

public class Evento {

    /**
     * Fields are wrapper types, so an unset value is null, and unboxing one into a primitive such
     * as int throws NullPointerException.
     */
    private Long _id;
    private String Descripcion;
    private Integer DiaRepeticion;
    /**
     * Schedule days are kept as a single string; nothing here splits or validates it.
     */
    private String DiasProgramacion;
    private String FechaFinal;
    private String FechaInicial;
    /**
     * A flag kept as text rather than as a boolean, so comparisons must match the exact stored
     * string.
     */
    private String ForzarDiaHabil;
    /**
     * Both the company key and its display name are stored; nothing keeps NombreEmpresa in step
     * with IdEmpresa when either changes.
     */
    private Long IdEmpresa;
    private Long CodObligacion;
    private String Lugar;
    /**
     * DiaRepeticion, MesRepeticion and PeriodoRepeticion are Integer values whose range is not
     * enforced here; any number, or null, is accepted.
     */
    private Integer MesRepeticion;
    /**
     * Notification choices are strings, not booleans, and are passed through unchanged.
     */
    private String NotificacionCorreo;
    private String NotificacionMovil;
    private Integer PeriodoRepeticion;
    /**
     * Times are Long values while dates are strings; this class does no conversion between them.
     */
    private Long TiempoFinal;
    private Long TiempoInicial;
    /**
     * TipoAviso and TipoRepeticion hold Long values rather than TipoAviso or TipoRepeticion entity
     * objects, so reaching those records needs a separate lookup.
     */
    private Long TipoAviso;
    private String TipoFecha;
    private Long TipoRepeticion;
    private String Titulo;
    /**
     * CodEvento is separate from _id; the class assigns neither and keeps both as given.
     */
    private Long CodEvento;
    private String NombreEmpresa;
    /**
     * UserName links the event to a user by name only.
     */
    private String UserName;
    /**
     * Hora and Valor are set only by the full constructor or by their setters; the shorter
     * constructor leaves them null.
     */
    private String Hora;
    /**
     * Valor is text, so any amount inside it is not parsed or checked here.
     */
    private String Valor;


    public Evento() {
    }

    /**
     * Arguments are assigned in declaration order with no validation or copying, so any of the
     * twenty-five may be null.
     */
    public Evento(Long _id, String descripcion, Integer diaRepeticion, String diasProgramacion, String fechaFinal, String fechaInicial, String forzarDiaHabil, Long idEmpresa, Long codObligacion, String lugar, Integer mesRepeticion, String notificacionCorreo, String notificacionMovil, Integer periodoRepeticion, Long tiempoFinal, Long tiempoInicial, Long tipoAviso, String tipoFecha, Long tipoRepeticion, String titulo, Long codEvento, String nombreEmpresa, String userName, String hora, String valor) {
        this._id = _id;
        Descripcion = descripcion;
        DiaRepeticion = diaRepeticion;
        DiasProgramacion = diasProgramacion;
        FechaFinal = fechaFinal;
        FechaInicial = fechaInicial;
        ForzarDiaHabil = forzarDiaHabil;
        IdEmpresa = idEmpresa;
        CodObligacion = codObligacion;
        Lugar = lugar;
        MesRepeticion = mesRepeticion;
        NotificacionCorreo = notificacionCorreo;
        NotificacionMovil = notificacionMovil;
        PeriodoRepeticion = periodoRepeticion;
        TiempoFinal = tiempoFinal;
        TiempoInicial = tiempoInicial;
        TipoAviso = tipoAviso;
        TipoFecha = tipoFecha;
        TipoRepeticion = tipoRepeticion;
        Titulo = titulo;
        CodEvento = codEvento;
        NombreEmpresa = nombreEmpresa;
        UserName = userName;
        Hora = hora;
        Valor = valor;
    }

    /**
     * Same as the full constructor without its last two arguments; when it is used, getHora and
     * getValor return null until their setters are called.
     */
    public Evento(Long _id, String descripcion, Integer diaRepeticion, String diasProgramacion, String fechaFinal,
                  String fechaInicial, String forzarDiaHabil, Long idEmpresa, Long codObligacion, String lugar, Integer mesRepeticion,
                  String notificacionCorreo, String notificacionMovil, Integer periodoRepeticion, Long tiempoFinal, Long tiempoInicial,
                  Long tipoAviso, String tipoFecha, Long tipoRepeticion, String titulo, Long codEvento,
                  String nombreEmpresa, String userName) {
        this._id = _id;
        Descripcion = descripcion;
        DiaRepeticion = diaRepeticion;
        DiasProgramacion = diasProgramacion;
        FechaFinal = fechaFinal;
        FechaInicial = fechaInicial;
        ForzarDiaHabil = forzarDiaHabil;
        IdEmpresa = idEmpresa;
        CodObligacion = codObligacion;
        Lugar = lugar;
        MesRepeticion = mesRepeticion;
        NotificacionCorreo = notificacionCorreo;
        NotificacionMovil = notificacionMovil;
        PeriodoRepeticion = periodoRepeticion;
        TiempoFinal = tiempoFinal;
        TiempoInicial = tiempoInicial;
        TipoAviso = tipoAviso;
        TipoFecha = tipoFecha;
        TipoRepeticion = tipoRepeticion;
        Titulo = titulo;
        CodEvento = codEvento;
        NombreEmpresa = nombreEmpresa;
        UserName = userName;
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

    /**
     * Getters are ordered differently from the fields, for example getCodObligacion sits before
     * getFechaFinal; each one still returns its own field unchanged.
     */
    public Long getCodObligacion() {
        return CodObligacion;
    }

    public void setCodObligacion(Long codObligacion) {
        CodObligacion = codObligacion;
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

    public Long getCodEvento() {
        return CodEvento;
    }

    public void setCodEvento(Long codEvento) {
        CodEvento = codEvento;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getNombreEmpresa() {
        return NombreEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        NombreEmpresa = nombreEmpresa;
    }

    /**
     * Returns null for an Evento built with the shorter constructor unless setHora was called.
     */
    public String getHora() {
        return Hora;
    }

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

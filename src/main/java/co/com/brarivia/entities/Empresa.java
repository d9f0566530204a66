/*
 * Stores one company record as a Cupboard entity registered in DataBaseHelper, keyed by _id and
 * tied to a user through UserName. Related data are held as plain values rather than object links:
 * TipoPersoneria and TID as Long numbers, and ListadoObligaciones as one string.
 */
package co.com.brarivia.entities;

public class Empresa {
    /**
     * Null until stored; a Cupboard put with a null _id inserts a row and fills the key, while a
     * put with a set _id replaces that row.
     */
    private Long _id;
    private String Nombre;
    private Long TipoPersoneria;
    private Long TID;
    private String NID;
    private String FechaCreacion;
    /**
     * Kept as a string, so a leading zero or any non-digit passes through unchanged.
     */
    private String DigitoVerificacion;
    /**
     * Kept as one text column, so its inner format is not checked here.
     */
    private String ListadoObligaciones;
    private String UserName;

    public Empresa() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order with no checks, so any of them
     * may be null.
     */
    public Empresa(Long _id, String nombre, Long tipoPersoneria, Long TID, String NID, String fechaCreacion, String digitoVerificacion, String ListadoObligaciones, String UserName) {
        this._id = _id;
        Nombre = nombre;
        TipoPersoneria = tipoPersoneria;
        this.TID = TID;
        this.NID = NID;
        FechaCreacion = fechaCreacion;
        DigitoVerificacion = digitoVerificacion;
        this.ListadoObligaciones = ListadoObligaciones;
        this.UserName = UserName;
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

    public Long getTipoPersoneria() {
        return TipoPersoneria;
    }

    public void setTipoPersoneria(Long tipoPersoneria) {
        TipoPersoneria = tipoPersoneria;
    }

    public Long getTID() {
        return TID;
    }

    public void setTID(Long TID) {
        this.TID = TID;
    }

    public String getNID() {
        return NID;
    }

    public void setNID(String NID) {
        this.NID = NID;
    }

    public String getFechaCreacion() {
        return FechaCreacion;
    }

    public void setFechaCreacion(String fechaCreacion) {
        FechaCreacion = fechaCreacion;
    }

    public String getDigitoVerificacion() {
        return DigitoVerificacion;
    }

    public void setDigitoVerificacion(String digitoVerificacion) {
        DigitoVerificacion = digitoVerificacion;
    }

    public String getListadoObligaciones() {
        return ListadoObligaciones;
    }

    public void setListadoObligaciones(String listadoObligaciones) {
        ListadoObligaciones = listadoObligaciones;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}

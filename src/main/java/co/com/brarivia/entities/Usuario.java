package co.com.brarivia.entities;

public class Usuario {

    /*
     * Clase con la información de la entidad Usuario
     */

    /**
     * Variables de la clase Usuario
     */

    private Long _id;
    private String Nombre;
    private String Correo;
    /**
     * Clave and Token are stored exactly as given, and nothing in this class transforms them.
     */
    private String Clave;
    private String Token;

    /**
     * Constructor vacío de la clase
     */

    public Usuario(){}

    /**
     * Constructor con todos los atributos de la clase
     * @param _id
     * @param nombre
     * @param correo
     * @param clave
     * @param token
     */

    public Usuario(Long _id, String nombre, String correo, String clave, String token) {
        // The order is id, name, email, key, token. Four adjacent String parameters compile in any
        // order, so swaps go unnoticed.
        this._id = _id;
        Nombre = nombre;
        Correo = correo;
        Clave = clave;
        Token = token;
    }

    /**
     * Getter y setter del token del usuario
     * @return
     */

    public String getToken() { return Token; }

    public void setToken(String token) {
        Token = token;
    }


    /**
     * Getters y setters correspondientes a los atributos del usuario
     * @return
     */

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

    public String getCorreo() {
        return Correo;
    }

    public void setCorreo(String correo) {
        Correo = correo;
    }

    public String getClave() {
        return Clave;
    }

    public void setClave(String clave) {
        Clave = clave;
    }
}

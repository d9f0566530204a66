package co.com.brarivia.entities;

public class Seccion {

	    /*
	     * Clase con la información de la entidad Sección
	     */

	    /**
	     * Variables Asociadas a la clase
	     */

	    private Long _id;
	    /**
	     * Nombre and Tipo start empty rather than null, but only when the no-argument constructor
	     * is used.
	     */
	    private String Nombre = "";
	    private String Tipo = "";
	    /**
	     * The flags are strings, not booleans. A no-argument instance starts with Notificar and
	     * Publica as "1" and TieneAcceso as "0".
	     */
	    private String Notificar = "1";
	    private String Publica = "1";
	    private String TieneAcceso = "0";
	    /**
	     * This default is a fixed text timestamp, so a no-argument instance never has null here
	     * until a setter changes it.
	     */
	    private String FechaUltimoElemento = "2012-01-01 12:00:00";
	    /**
	     * Orden defaults to zero. The full constructor overwrites every default above, with null
	     * if null is passed.
	     */
	    private Integer Orden = 0;

	    
	    /**
	     * Constructor vacío de la clase
	     */

	    public Seccion(){}

	    /**
	     * Constructor de la clase con todos los atributos
	     * @param Id_Seccion
	     * @param Nombre
	     * @param Tipo
	     * @param Notificar
	     * @param Publica
	     * @param TieneAcceso
	     * @param FechaUltimoElemento
	     * @param Orden
	     */

	    public Seccion(Long Id_Seccion, String Nombre, String Tipo, String Notificar, String Publica, String TieneAcceso, String FechaUltimoElemento, Integer Orden) {
	        // The identifier parameter is stored in _id, the same field read and written by get_id
	        // and set_id.
	        this._id = Id_Seccion;
	        this.Nombre = Nombre;
	        this.Tipo = Tipo;
	        this.Notificar = Notificar;
	        this.Publica = Publica;
	        this.TieneAcceso = TieneAcceso;
	        this.FechaUltimoElemento = FechaUltimoElemento;
	        this.Orden = Orden;
	    }
	    

	    /**
	     * Getter y setter del ID de la sección
	     * @return
	     */

	    public Long get_id() {
	        return _id;
	    }

	    public void set_id(Long _id) {
	        this._id = _id;
	    }

	    /**
	     * Getter y setter del nombre de la sección
	     * @return
	     */

	    public String getNombre() {
	        return Nombre;
	    }

	    public void setNombre(String Nombre) {
	        this.Nombre = Nombre;
	    }

	    /**
	     * Getter y setter del tipo de la sección
	     * @return
	     */

	    public String getTipo() {
	        return Tipo;
	    }

	    public void setTipo(String Tipo) {
	        this.Tipo = Tipo;
	    }

	    /**
	     * Getter y setter de la preferencia de notificación de la sección
	     * @return
	     */

	    public String getNotificar() {
	        return Notificar;
	    }

	    public void setNotificar(String Notificar) {
	        this.Notificar = Notificar;
	    }

	    /**
	     * Getter y setter de la preferencia de publicación de la sección
	     * @return
	     */

	    public String getPublica() {
	        return Publica;
	    }

	    public void setPublica(String Publica) {
	        this.Publica = Publica;
	    }

	    /**
	     * Getter y setter del permiso a nivel de la sección
	     * @return
	     */

	    public String getTieneAcceso() {
	        return TieneAcceso;
	    }

	    public void setTieneAcceso(String TieneAcceso) {
	        this.TieneAcceso = TieneAcceso;
	    }

	    /**
	     * Getter y setter de la fecha del último elemento de la sección
	     * @return
	     */

	    public String getFechaUltimoElemento() {
	        return FechaUltimoElemento;
	    }

	    public void setFechaUltimoElemento(String FechaUltimoElemento) {
	        this.FechaUltimoElemento = FechaUltimoElemento;
	    }

	    /**
	     * Getter y setter del orden de la sección
	     * @return
	     */

	    public Integer getOrden() {
	        return Orden;
	    }

	    public void setOrden(Integer Orden) {
	        this.Orden = Orden;
	    }
	}

/*
 * Holds one row of a rounding table keyed by _id: an integer range given by start and end values
 * plus an integer action value for that range. Nothing here checks that start does not exceed end.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad REDONDEOUVT. */
public class RedondeoUVT {

	private Long _id;
	private Integer AccionRangoUvt;
	private Integer FinRangoUvt;
	private Integer InicioRangoUvt;
	
	   public RedondeoUVT(){

	    }
	    /**
	     * Arguments run start, end, action, unlike the field order. Each is assigned by name, so
	     * new RedondeoUVT(1L, 0, 100, 5) gives start 0, end 100 and action 5.
	     */
	    public RedondeoUVT(Long _id, Integer InicioRangoUvt, Integer FinRangoUvt, Integer AccionRangoUvt) {
	        this._id = _id;
	        this.AccionRangoUvt = AccionRangoUvt;
	        this.FinRangoUvt = FinRangoUvt;
	        this.InicioRangoUvt = InicioRangoUvt;
	    }
	    
	    public Long get_id() {
	        return _id;
	    }

	    public void set_id(Long _id) {
	        this._id = _id;
	    }

	    public Integer getAccionRangoUVT() {
	        return AccionRangoUvt;
	    }

	    public void setAccionRangoUVT(Integer AccionRangoUvt) {
	        this.AccionRangoUvt = AccionRangoUvt ;
	    }

	    public Integer getFinRangoUVT() {
	        return FinRangoUvt;
	    }

	    public void setFinRangoUVT(Integer FinRangoUvt) {
	        this.FinRangoUvt = FinRangoUvt;
	    }

	    public Integer getInicioRangoUVT() {
	        return InicioRangoUvt;
	    }

	    public void setInicioRangoUVT(Integer InicioRangoUvt) {
	        this.InicioRangoUvt = InicioRangoUvt;
	    }


}

/*
 * Holds one UVT record keyed by _id: a year code, an amount and a law code. The full constructor
 * takes them in field order, and every field stays null after the empty constructor.
 */
package co.com.brarivia.entities;

public class Uvt {

	private Long _id;
	private Integer CodAnioUvt;
	/**
	 * The amount is kept as text, so any arithmetic on it needs the caller to parse it first.
	 */
	private String CantidadUvt;
	private Integer CodLeyUvt;
	
	
	
	 public Uvt(){

	    }
	
	public Uvt(Long _id, Integer CodAnioUvt, String CantidadUvt, Integer CodLeyUvt) {
        this._id = _id;
        this.CodAnioUvt = CodAnioUvt;
        this.CantidadUvt = CantidadUvt;
        this.CodLeyUvt = CodLeyUvt;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Integer getCodAnioUvt() {
        return CodAnioUvt;
    }

    public void setCodAnioUvt(Integer CodAnioUvt) {
        this.CodAnioUvt = CodAnioUvt;
    }

    public String getCantidadUvt() {
        return CantidadUvt;
    }

    public void setCantidadUvt(String CantidadUvt) {
        this.CantidadUvt = CantidadUvt;
    }

    public Integer getCodLeyUvt() {
        return CodLeyUvt;
    }

    public void setCodLeyUvt(Integer CodLeyUvt) {
        this.CodLeyUvt = CodLeyUvt;
    }
}

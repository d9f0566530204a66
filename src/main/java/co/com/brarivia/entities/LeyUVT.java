/*
 * Pairs a Long id with a name string; both start null and are set only through the constructor or
 * the setters.
 */
package co.com.brarivia.entities;

public class LeyUVT {
    private Long _id;
    private String NomLeyUvt;

    public LeyUVT() {
    }

    public LeyUVT(Long _id, String NomLeyUvt) {
        this._id = _id;
        this.NomLeyUvt = NomLeyUvt;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getNomLeyUvt() {
        return NomLeyUvt;
    }

    public void setNomLeyUvt(String nomLeyUvt) {
        NomLeyUvt = nomLeyUvt;
    }
}

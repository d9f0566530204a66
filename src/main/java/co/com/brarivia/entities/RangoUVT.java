/*
 * Holds one range record: an id, a year code, Integer start and end bounds of the range, and a law
 * code, with no logic beyond getters and setters.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class RangoUVT {
    private Long _id;
    private Integer CodAnioUvt;
    /**
     * Nothing here checks that InicioRangoUvt does not exceed FinRangoUvt or whether the bounds
     * are inclusive; callers decide both.
     */
    private Integer InicioRangoUvt;
    private Integer FinRangoUvt;
    /**
     * CodAnioUvt and CodLeyUvt are Integer codes, and this class does not resolve them to any
     * other record.
     */
    private Integer CodLeyUvt;

    public RangoUVT() {
    }

    /**
     * Arguments follow field order, so the four Integer parameters after _id can be swapped
     * without a compile error.
     */
    public RangoUVT(Long _id, Integer CodAnioUvt, Integer InicioRangoUvt, Integer FinRangoUvt, Integer CodLeyUvt) {
        this._id = _id;
        this.CodAnioUvt = CodAnioUvt;
        this.InicioRangoUvt = InicioRangoUvt;
        this.FinRangoUvt = FinRangoUvt;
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

    public void setCodAnioUvt(Integer codAnioUvt) {
        CodAnioUvt = codAnioUvt;
    }

    public Integer getInicioRangoUvt() {
        return InicioRangoUvt;
    }

    public void setInicioRangoUvt(Integer inicioRangoUvt) {
        InicioRangoUvt = inicioRangoUvt;
    }

    public Integer getFinRangoUvt() {
        return FinRangoUvt;
    }

    public void setFinRangoUvt(Integer finRangoUvt) {
        FinRangoUvt = finRangoUvt;
    }

    public Integer getCodLeyUvt() {
        return CodLeyUvt;
    }

    public void setCodLeyUvt(Integer codLeyUvt) {
        CodLeyUvt = codLeyUvt;
    }

}

/*
 * Carries an amount and a law text, both as strings, an optional integer range and a flag. It is
 * not among the classes DataBaseHelper registers, so Cupboard keeps no table for it.
 */
package co.com.brarivia.entities;

public class CalculoUVT {

    private String CantidadUVT;
    private String LeyUVT;
    private Integer InicioRangoUvt;
    private Integer FinRangoUvt;
    /**
     * Primitive, so it defaults to false, whereas the two Integer bounds default to null and throw
     * on unboxing.
     */
    private boolean Rango;

    public CalculoUVT() {
    }

    public CalculoUVT(String cantidadUVT, String leyUVT, Integer inicioRangoUvt, Integer finRangoUvt, boolean rango) {
        CantidadUVT = cantidadUVT;
        LeyUVT = leyUVT;
        InicioRangoUvt = inicioRangoUvt;
        FinRangoUvt = finRangoUvt;
        Rango = rango;
    }

    public String getCantidadUVT() {
        return CantidadUVT;
    }

    public void setCantidadUVT(String cantidadUVT) {
        CantidadUVT = cantidadUVT;
    }

    public String getLeyUVT() {
        return LeyUVT;
    }

    public void setLeyUVT(String leyUVT) {
        LeyUVT = leyUVT;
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

    public boolean isRango() {
        return Rango;
    }

    public void setRango(boolean rango) {
        Rango = rango;
    }
}

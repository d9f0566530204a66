/*
 * Holds a year and an integer value as a Cupboard entity registered in DataBaseHelper, stored in
 * its own table keyed by _id.
 */
package co.com.brarivia.entities;

public class AnioUVT {

    //NombreAnio	Integer
    //Valor	Integer
    private Long _id;
    private Integer NombreAnio;
    private Integer Valor;

    public AnioUVT() {
    }

    /**
     * Passing a null _id lets a Cupboard put insert a new row and assign the key.
     */
    public AnioUVT(Long _id, Integer nombreAnio, Integer valor) {
        this._id = _id;
        NombreAnio = nombreAnio;
        Valor = valor;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public Integer getNombreAnio() {
        return NombreAnio;
    }

    public void setNombreAnio(Integer nombreAnio) {
        NombreAnio = nombreAnio;
    }

    public Integer getValor() {
        return Valor;
    }

    public void setValor(Integer valor) {
        Valor = valor;
    }
}

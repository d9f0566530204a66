/*
 * Groups a year with its list of Mes entries; the list is kept as passed, not copied, and is null
 * after the no-argument constructor.
 */
package co.com.brarivia.entities;

import java.util.List;

public class Calculo {
    private Integer Anio;
    private List<Mes> Meses;

    public Calculo() {
    }

    public Calculo(Integer anio, List<Mes> meses) {
        Anio = anio;
        Meses = meses;
    }

    public Integer getAnio() {
        return Anio;
    }

    public void setAnio(Integer anio) {
        Anio = anio;
    }

    public List<Mes> getMeses() {
        return Meses;
    }

    public void setMeses(List<Mes> meses) {
        Meses = meses;
    }
}

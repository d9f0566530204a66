/*
 * Bundles a year with its MesCalendario and DiaCalendario lists; both lists are held by reference
 * and are null after the no-argument constructor. It is not registered with Cupboard, so it exists
 * only in memory.
 */
package co.com.brarivia.entities;

import java.util.List;

public class CalendarioAnio {

    private Integer Anio;
    private List<MesCalendario> Meses;
    private List<DiaCalendario> Dias;

    public CalendarioAnio() {
    }

    public CalendarioAnio(Integer anio, List<MesCalendario> meses, List<DiaCalendario> dias) {
        Anio = anio;
        Meses = meses;
        Dias = dias;
    }

    public Integer getAnio() {
        return Anio;
    }

    public void setAnio(Integer anio) {
        Anio = anio;
    }

    public List<MesCalendario> getMeses() {
        return Meses;
    }

    public void setMeses(List<MesCalendario> meses) {
        Meses = meses;
    }

    public List<DiaCalendario> getDias() {
        return Dias;
    }

    public void setDias(List<DiaCalendario> dias) {
        Dias = dias;
    }
}

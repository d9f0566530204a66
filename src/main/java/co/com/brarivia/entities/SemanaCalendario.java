package co.com.brarivia.entities;

import java.util.List;

public class SemanaCalendario {

    //Variables de la clase con la información de las semanas del calendario

    private Integer IdSemana;
    private String PrimerDia;
    private String UltimoDia;
    private List<DiaCalendario> Dias;

    //Constructor vacío de la clase

    public SemanaCalendario(){}

    //Constructor de la clase con todos los atributos

    public SemanaCalendario(Integer idSemana, String primerDia, String ultimoDia, List<DiaCalendario> dias) {
        IdSemana = idSemana;
        PrimerDia = primerDia;
        UltimoDia = ultimoDia;
        // The list is stored by reference, not copied, so later changes made by the caller show
        // through getDias.
        Dias = dias;
    }

    //Getters y setters de los atributos de la clase

    public Integer getIdSemana() {
        return IdSemana;
    }

    public void setIdSemana(Integer idSemana) {
        IdSemana = idSemana;
    }

    public String getPrimerDia() {
        return PrimerDia;
    }

    public void setPrimerDia(String primerDia) {
        PrimerDia = primerDia;
    }

    public String getUltimoDia() {
        return UltimoDia;
    }

    public void setUltimoDia(String ultimoDia) {
        UltimoDia = ultimoDia;
    }

    public List<DiaCalendario> getDias() {
        // This returns the stored list itself, so callers can change the week's days directly. It
        // is null after the no-argument constructor.
        return Dias;
    }

    public void setDias(List<DiaCalendario> dias) {
        Dias = dias;
    }
}

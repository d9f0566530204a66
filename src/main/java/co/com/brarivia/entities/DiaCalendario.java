/*
 * Describes one calendar day: its id, number, abbreviation, date text, attached EventoDetalle list
 * and three event counters. It is not registered with Cupboard, so it is built in memory rather
 * than read from a table.
 */
package co.com.brarivia.entities;

import java.util.List;

public class DiaCalendario {

    private Integer IdDia;
    private Integer DiaNumero;
    private String Abreviatura;
    private String Fecha;
    /**
     * The counters start at 0 only through these initializers, so the no-argument constructor
     * yields zeros, while the full constructor replaces them with whatever it receives, including
     * null.
     */
    private Integer CantidadEventosTributarios=0;
    private Integer CantidadEventosPersonales=0;
    private Integer CantidadEventosCorporativos=0;

    /**
     * Stored by reference, so later changes to the caller's list show up here; it is null unless
     * set.
     */
    private List<EventoDetalle> Eventos;


    public DiaCalendario() {
    }

    /**
     * The argument order differs from the field order because the event list comes before the
     * three counts; for example, (1, 15, "L", fecha, eventos, 2, 0, 1) sets
     * CantidadEventosTributarios to 2, CantidadEventosPersonales to 0 and
     * CantidadEventosCorporativos to 1.
     */
    public DiaCalendario(Integer idDia, Integer diaNumero, String abreviatura, String fecha, List<EventoDetalle> Eventos, Integer cantidadEventosTributarios, Integer cantidadEventosPersonales, Integer cantidadEventosCorporativos) {
        IdDia = idDia;
        DiaNumero = diaNumero;
        Abreviatura = abreviatura;
        Fecha = fecha;
        this.Eventos = Eventos;
        CantidadEventosTributarios = cantidadEventosTributarios;
        CantidadEventosPersonales = cantidadEventosPersonales;
        CantidadEventosCorporativos = cantidadEventosCorporativos;
    }

    public Integer getIdDia() {

        return IdDia;
    }

    public void setIdDia(Integer idDia) {
        IdDia = idDia;
    }

    public Integer getDiaNumero() {
        return DiaNumero;
    }

    public void setDiaNumero(Integer diaNumero) {
        DiaNumero = diaNumero;
    }

    public String getAbreviatura() {
        return Abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        Abreviatura = abreviatura;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public List<EventoDetalle> getEventos() {
        return Eventos;
    }

    public void setEventos(List<EventoDetalle> eventos) {
        Eventos = eventos;
    }

    public Integer getCantidadEventosTributarios() {
        return CantidadEventosTributarios;
    }

    public void setCantidadEventosTributarios(Integer cantidadEventosTributarios) {
        CantidadEventosTributarios = cantidadEventosTributarios;
    }

    public Integer getCantidadEventosPersonales() {
        return CantidadEventosPersonales;
    }

    public void setCantidadEventosPersonales(Integer cantidadEventosPersonales) {
        CantidadEventosPersonales = cantidadEventosPersonales;
    }

    public Integer getCantidadEventosCorporativos() {
        return CantidadEventosCorporativos;
    }

    public void setCantidadEventosCorporativos(Integer cantidadEventosCorporativos) {
        CantidadEventosCorporativos = cantidadEventosCorporativos;
    }
}

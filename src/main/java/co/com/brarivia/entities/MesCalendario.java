/*
 * Holds a month's id, name and first-day date string, together with three Integer event counters:
 * Tributarios, Personales and Legis. It stores the counts it is given and does not count anything
 * itself.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class MesCalendario {
    private Integer IdMes = null;
    private String Nombre;
    /**
     * Kept as text; nothing here checks that it falls in the month given by IdMes or Nombre.
     */
    private String FechaPrimerDia;
    /**
     * The three counters start at 0, so an object from the empty constructor reports zero events
     * rather than null. The six-argument constructor replaces them with its arguments, which may
     * be null.
     */
    private Integer CantidadEventosTributarios = 0;
    private Integer CantidadEventosPersonales = 0;
    private Integer CantidadEventosLegis = 0;

    public MesCalendario() {
    }

    public MesCalendario(Integer idMes, String nombre, String fechaPrimerDia, Integer cantidadEventosTributarios, Integer cantidadEventosPersonales, Integer cantidadEventosLegis) {
        // Calls Object's constructor, which Java would insert anyway. The field initializers run
        // right after it and before the assignments below, so the arguments take effect.
        super();
        this.IdMes = idMes;
        this.Nombre = nombre;
        this.FechaPrimerDia = fechaPrimerDia;
        this.CantidadEventosTributarios = cantidadEventosTributarios;
        this.CantidadEventosPersonales = cantidadEventosPersonales;
        this.CantidadEventosLegis = cantidadEventosLegis;
    }

    public Integer getIdMes() {
        return IdMes;
    }

    public void setIdMes(Integer idMes) {
        IdMes = idMes;
    }

    public String getNombre() {
        return Nombre;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getFechaPrimerDia() {
        return FechaPrimerDia;
    }

    public void setFechaPrimerDia(String fechaPrimerDia) {
        FechaPrimerDia = fechaPrimerDia;
    }

    public Integer getCantidadEventosTributarios() {
        return CantidadEventosTributarios;
    }

    /**
     * Setting a counter replaces its value. No increment method exists, so a caller that adds an
     * event must read the count, add to it and write it back.
     */
    public void setCantidadEventosTributarios(Integer cantidadEventosTributarios) {
        CantidadEventosTributarios = cantidadEventosTributarios;
    }

    public Integer getCantidadEventosPersonales() {
        return CantidadEventosPersonales;
    }

    public void setCantidadEventosPersonales(Integer cantidadEventosPersonales) {
        CantidadEventosPersonales = cantidadEventosPersonales;
    }

    public Integer getCantidadEventosLegis() {
        return CantidadEventosLegis;
    }

    public void setCantidadEventosLegis(Integer cantidadEventosLegis) {
        CantidadEventosLegis = cantidadEventosLegis;
    }
}

/*
 * Holds one month entry: a numeric id, a name, a date string, a Float rate, a day count and a Long
 * value, stored without any computation.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class Mes {
    /**
     * The explicit null initializers match Java's default for object fields and change nothing.
     */
    private Integer IdMes = null;
    private String Nombre;
    private String Fecha;
    /**
     * Tasa is a Float, with about seven significant decimal digits, so a rate such as 0.1 is
     * stored only approximately.
     */
    private Float Tasa = null;
    private Integer CantidadDias = null;
    private Long Valor = null;


    public Mes() {
    }

    /**
     * Parameters are lower-case and are assigned to the capitalized fields without this; the
     * assignments work only because Java names are case-sensitive.
     */
    public Mes(Integer idMes, String nombre, String fecha, Float tasa, Integer cantidadDias, Long valor) {
        IdMes = idMes;
        Nombre = nombre;
        Fecha = fecha;
        Tasa = tasa;
        CantidadDias = cantidadDias;
        Valor = valor;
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

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public Float getTasa() {
        return Tasa;
    }

    public void setTasa(Float tasa) {
        Tasa = tasa;
    }

    public Integer getCantidadDias() {
        return CantidadDias;
    }

    public void setCantidadDias(Integer cantidadDias) {
        CantidadDias = cantidadDias;
    }

    public Long getValor() {
        return Valor;
    }

    public void setValor(Long valor) {
        Valor = valor;
    }
}

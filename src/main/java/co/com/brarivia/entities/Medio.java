/*
 * Holds an id, a URL string, a description and a type string for one record.
 */
package co.com.brarivia.entities;

/**
 * No constructor is declared, so only Java's implicit no-argument one exists, and every field
 * stays null until its setter runs.
 */
@SuppressWarnings("ALL")
public class Medio {
    private Long _id;
    private String UrlMedio;
    private String Descripcion;
    private String TipoMedio;

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUrlMedio() {
        return UrlMedio;
    }

    public void setUrlMedio(String urlMedio) {
        UrlMedio = urlMedio;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public void setDescripcion(String descripcion) {
        Descripcion = descripcion;
    }

    public String getTipoMedio() {
        return TipoMedio;
    }

    public void setTipoMedio(String tipoMedio) {
        TipoMedio = tipoMedio;
    }
}

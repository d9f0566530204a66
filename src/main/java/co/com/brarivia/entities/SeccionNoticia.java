/*
 * Link record joining a section code to a news item code, one pair per instance. It has no _id
 * field of its own, unlike the other entities here.
 */
package co.com.brarivia.entities;

/* Clase que representa el modelo de datos de la entidad SECCION_NOTICIA. */
public class SeccionNoticia {

    private Long CodSeccion;
    private Long CodNoticia;

    public SeccionNoticia(){}

    public SeccionNoticia(Long CodSeccion, Long CodNoticia) {
        this.CodSeccion = CodSeccion;
        this.CodNoticia = CodNoticia;
    }

    public Long getCodSeccion() {
        return CodSeccion;
    }

    public void setCodSeccion(Long CodSeccion) {
        this.CodSeccion = CodSeccion;
    }

    public Long getCodNoticia() {
        return CodNoticia;
    }

    public void setCodNoticia(Long CodNoticia) {
        this.CodNoticia = CodNoticia;
    }
}

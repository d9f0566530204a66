/*
 * Holds one banner record: an id, a banner URL, a destination URL, a visit counter, and integer
 * width and height. It only stores these values; nothing here loads the URLs, sizes an image or
 * updates the counter.
 */
package co.com.brarivia.entities;

@SuppressWarnings("ALL")
public class Publicidad {
    private Long _id;
    private String UrlBanner;
    private String UrlDestino;
    private Integer ContadorVisitas;
    private Integer Ancho;
    private Integer Alto;

    /**
     * Parameters are the id, the two URLs, then the visit count, width and height. The last three
     * are all Integer, so a swapped width and height still compiles.
     */
    public Publicidad(Long _id, String urlBanner, String urlDestino, Integer contadorVisitas, Integer ancho, Integer alto) {
        this._id = _id;
        UrlBanner = urlBanner;
        UrlDestino = urlDestino;
        ContadorVisitas = contadorVisitas;
        Ancho = ancho;
        Alto = alto;
    }

    /**
     * Leaves every field null, including the visit counter, which has no 0 default.
     */
    public Publicidad() {

    }


    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getUrlBanner() {
        return UrlBanner;
    }

    public void setUrlBanner(String urlBanner) {
        UrlBanner = urlBanner;
    }

    public String getUrlDestino() {
        return UrlDestino;
    }

    public void setUrlDestino(String urlDestino) {
        UrlDestino = urlDestino;
    }

    public Integer getContadorVisitas() {
        return ContadorVisitas;
    }

    /**
     * Replaces the count. No increment method exists, and unboxing a null count in order to add to
     * it throws NullPointerException.
     */
    public void setContadorVisitas(Integer contadorVisitas) {
        ContadorVisitas = contadorVisitas;
    }

    public Integer getAncho() {
        return Ancho;
    }

    public void setAncho(Integer ancho) {
        Ancho = ancho;
    }

    public Integer getAlto() {
        return Alto;
    }

    public void setAlto(Integer alto) {
        Alto = alto;
    }
}

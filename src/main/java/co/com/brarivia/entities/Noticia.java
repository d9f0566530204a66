/*
 * Holds a record of titles, summary, image and share URLs and flag strings, plus a numeric
 * timestamp derived from its date. setFecha accepts several date layouts, stores the parsed
 * instant as epoch milliseconds in FechaReal and rewrites Fecha as day-first text. Because of that
 * rewrite, the value getFecha returns can be passed straight back to setFecha. Setting FechaReal
 * directly does not touch Fecha.
 */
package co.com.brarivia.entities;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("ALL")
public class Noticia {
    private Long _id;
    private String Titulo = "";
    private String Resumen = "";
    private String UrlImagenGrande = "";
    private String UrlImagenMini = "";
    private String AltImagen = "";
    private String UrlCompartir = "";
    private String Fecha = "";
    /**
     * Publica and Guardada are flag strings defaulting to "1" and "0"; they are not booleans, so
     * any text is accepted.
     */
    private String Publica = "1";
    private String Guardada = "0";
    private String FechaGuardada = "";
    /**
     * Epoch milliseconds of the date last parsed by setFecha; it is 0 until setFecha runs.
     */
    private Long FechaReal = Long.valueOf(0);

    public Noticia() {
    }

    /**
     * Stores Fecha directly instead of calling setFecha, so no parsing happens, Fecha keeps its
     * given layout and FechaReal stays 0.
     */
    public Noticia(Long _id, String Titulo, String Resumen, String UrlImagenGrande, String UrlImagenMini, String AltImagen, String UrlCompartir, String Fecha, String Publica, String Guardada, String FechaGuardada) {
        this._id = _id;
        this.Titulo = Titulo;
        this.Resumen = Resumen;
        this.UrlImagenGrande = UrlImagenGrande;
        this.UrlImagenMini = UrlImagenMini;
        this.AltImagen = AltImagen;
        this.UrlCompartir = UrlCompartir;
        this.Fecha = Fecha;
        this.Publica = Publica;
        this.Guardada = Guardada;
        this.FechaGuardada = FechaGuardada;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setTitulo(String titulo) {
        Titulo = titulo;
    }

    public String getResumen() {
        return Resumen;
    }

    public void setResumen(String resumen) {
        Resumen = resumen;
    }

    public String getUrlImagenGrande() {
        return UrlImagenGrande;
    }

    public void setUrlImagenGrande(String urlImagenGrande) {
        UrlImagenGrande = urlImagenGrande;
    }

    public String getUrlImagenMini() {
        return UrlImagenMini;
    }

    public void setUrlImagenMini(String urlImagenMini) {
        UrlImagenMini = urlImagenMini;
    }

    public String getAltImagen() {
        return AltImagen;
    }

    public void setAltImagen(String altImagen) {
        AltImagen = altImagen;
    }

    public String getUrlCompartir() {
        return UrlCompartir;
    }

    public void setUrlCompartir(String urlCompartir) {
        UrlCompartir = urlCompartir;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        // myDate starts as the current instant, and that value is kept if the first parse fails
        // and the fallback parse also fails.
        DateFormat dfSal, dfEnt;
        Date myDate = new Date();
        dfSal = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dfEnt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        try {
            // An empty string is replaced by a fixed default so it parses. A null argument throws
            // NullPointerException out of the method, because only ParseException is caught.
            if (fecha.equals("")) {
                fecha = "2000-01-01 00:00:00";
            }
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over and text
            // after the seconds is ignored.
            // Day-first text, such as the value getFecha returns, is read with the dd-MM-yyyy format.
            myDate = fecha.matches("\\d{1,2}-\\d{1,2}-\\d{4}.*") ? dfEnt.parse(fecha) : dfSal.parse(fecha);

        } catch (ParseException e) {
            try {
                // Slash-date fallback: the text is split on spaces into date, time and AM/PM
                // marker, then the date is split on "/". Fewer than three date parts, or a third
                // part that is not a number, throws and falls to the outer catch, which uses
                // today's date.
                String fechaHoraAux[] = fecha.split(" ");
                String fechaAux[] = fechaHoraAux[0].split("/");

                String myFecha;
                String dia = fechaAux[2];
                String mes = fechaAux[0];
                String ano = fechaAux[1];

                // Picks the order from the third part. If it is below 32, the parts are rotated to
                // part1/part2/part0, so "2020/12/25" becomes "12/25/2020". Otherwise they keep
                // their order, so "12/25/2020" passes through unchanged. Either way the result is
                // read as month/day/year.
                if (Integer.parseInt(dia) < 32) {
                    dia = fechaAux[0];
                    mes = fechaAux[1];
                    ano = fechaAux[2];
                }

                DateFormat dfBusiness;
                //Probar formatos de fechas
                if (fechaHoraAux.length > 2) {
                    // Three space tokens mean a 12-hour time with a marker, as in "12/25/2020
                    // 3:04:05 PM", read with Locale.US so the marker must be in English. Two
                    // tokens mean a 24-hour time, and one means a date alone at midnight.
                    myFecha = mes + "/" + ano + "/" + dia + " " + fechaHoraAux[1] + " " + fechaHoraAux[2];
                    dfBusiness = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.US);
                } else {
                    if (fechaHoraAux.length > 1) {
                        myFecha = mes + "/" + ano + "/" + dia + " " + fechaHoraAux[1];
                        dfBusiness = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                    } else {
                        myFecha = mes + "/" + ano + "/" + dia;
                        dfBusiness = new SimpleDateFormat("MM/dd/yyyy");
                    }
                }

                if (myFecha.equals("")) {
                    myFecha = "01/01/2000";
                }
                try {
                    // On failure the stack trace is printed and myDate keeps the current instant
                    // set at the top.
                    myDate = dfBusiness.parse(myFecha);
                } catch (ParseException f) {

                    //No Fecha Texto - El problema esta en la Fecha Texto no controla su formato
                    f.printStackTrace();
                }
            } catch (Exception f) {
                //No Entro Al Primer Formato
                try {
                    // Formatting today as MM/dd/yyyy and parsing it back drops the time of day,
                    // giving local midnight of the current date.
                    myDate = new Date();
                    SimpleDateFormat dfBusiness = new SimpleDateFormat("MM/dd/yyyy");
                    String strDate = dfBusiness.format(myDate);
                    myDate = dfBusiness.parse(strDate);
                } catch (ParseException g) {
                    //No Fecha Texto - No se pudo asignar una fecha no tenemos fecha Actual??
                }
            }
        }
        // Runs on every path that does not throw, so FechaReal and Fecha are updated together and
        // Fecha ends in the dd-MM-yyyy HH:mm:ss layout.
        FechaReal = myDate.getTime();
        Fecha = dfEnt.format(myDate);
    }

    public String getPublica() {
        return Publica;
    }

    public void setPublica(String publica) {
        Publica = publica;
    }

    public String getGuardada() {
        return Guardada;
    }

    public void setGuardada(String guardada) {
        Guardada = guardada;
    }

    public String getFechaGuardada() {
        return FechaGuardada;
    }

    public void setFechaGuardada(String fechaGuardada) {
        FechaGuardada = fechaGuardada;
    }

    public Long getFechaReal() {
        return FechaReal;
    }

    /**
     * Replaces only the timestamp; Fecha is not recomputed, so the two can disagree after this
     * call.
     */
    public void setFechaReal(Long fechaReal) {
        FechaReal = fechaReal;
    }
}

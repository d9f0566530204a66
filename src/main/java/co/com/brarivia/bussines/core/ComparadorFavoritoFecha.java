/*
 * Sorts saved Noticia items by the date they were saved, oldest first, parsing both strings on
 * every comparison.
 */
package co.com.brarivia.bussines.core;

import co.com.brarivia.entities.Noticia;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Clase auxiliar para ordenar una lista de noticias favoritas por fecha guardada.
 */
public class ComparadorFavoritoFecha implements Comparator<Noticia> {
    public int compare(Noticia prev, Noticia next){

        // Day-month-year with a 24-hour time, parsed with the device's default locale.
        DateFormat f = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        Date prevDate = null,nextDate = null;
        try {
            prevDate = f.parse(prev.getFechaGuardada());
            nextDate = f.parse(next.getFechaGuardada());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Two items saved at the same instant compare as 0.
        return prevDate.compareTo(nextDate);

    }
}

/*
 * Sorts Evento items by their initial date, earliest first, parsing both date strings on every
 * comparison.
 */
package co.com.brarivia.bussines.core;

import co.com.brarivia.entities.Evento;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Clase auxiliar para ordenar una lista de eventos ordenando la fecha inicial.
 */
public class ComparadorEventoFecha implements Comparator<Evento> {
    public int compare(Evento prev, Evento next){

        // The hh and a fields read a 12-hour time with an AM/PM marker, in US English so the
        // marker matches on any device locale.
        DateFormat f = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
        Date prevDate = null,nextDate = null;
        try {
            prevDate = f.parse(prev.getFechaInicial());
            nextDate = f.parse(next.getFechaInicial());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return prevDate.compareTo(nextDate);
    }
}

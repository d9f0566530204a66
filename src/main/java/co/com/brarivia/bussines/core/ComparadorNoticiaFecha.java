package co.com.brarivia.bussines.core;

import co.com.brarivia.entities.Noticia;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * <p/>
 * Presentación: Esta Interfaz se encarga de comparar los valores de las fechas
 * de publicaición de las noticias
 */
public class ComparadorNoticiaFecha implements Comparator<Noticia> {

	@Override
	public int compare(Noticia objeto1, Noticia objeto2) {

		// Dates are day-first text, so they are parsed before comparing; comparing the raw strings
		// would sort by day, not year.
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date fecha1 = null;
		Date fecha2 = null;

		try {
			fecha1 = df.parse(objeto1.getFecha());
			fecha2 = df.parse(objeto2.getFecha());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return fecha1.compareTo(fecha2);
	}
}

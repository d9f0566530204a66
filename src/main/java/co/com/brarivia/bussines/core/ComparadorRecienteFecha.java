package co.com.brarivia.bussines.core;

import co.com.brarivia.entities.Reciente;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * <p/>
 * Presentación: Esta Interfaz se encarga de comparar los valores de las fechas
 * de últimas consultas para normatividad nueva
 */
public class ComparadorRecienteFecha implements Comparator<Reciente> {

	@Override
	public int compare(Reciente objeto1, Reciente objeto2) {

		// Entry dates are day-first text, so they are parsed before comparing; comparing the raw
		// strings would sort by day, not by year.
		DateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
		Date fecha1 = null;
		Date fecha2 = null;

		try {
			fecha1 = df.parse(objeto1.getFechaIngreso());
			fecha2 = df.parse(objeto2.getFechaIngreso());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return fecha1.compareTo(fecha2);
	}
}

/*
 * Computes late-payment interest month by month between two dates and renders the result as HTML.
 * ObtenerRangos fetches the rate ranges for the period, checks that the start and end years are
 * covered and stores the ranges in the application context. ObtenerCalculoMeses builds one Calculo
 * per calendar year with a day count for each month, and ObtenerTotalCalculos then prices those
 * months with the stored ranges. The two report methods read the calculations held in the
 * application context and fill HTML templates: one returns the text, the other writes a file. Date
 * strings are read in the sdf1 layout, both by parsing and by fixed substring positions.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.Calculo;
import co.com.brarivia.entities.InteresMoratorio;
import co.com.brarivia.entities.Mes;
import co.com.brarivia.util.Functions;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalcularLiquidadorIntereses {

    private Activity mActivity = null;
    private DBAdapter dbAdapter = null;
    /**
     * Shared application state: ObtenerRangos writes the rate ranges here, ObtenerTotalCalculos
     * reads them back, and both report builders read the calculations list from it.
     */
    ManagerApplication appContext;
    private Functions funciones;
    private ConsultarDatos consultas;

    /**
     * Layout of every input date. Positions 0-4 (year), 5-7 (month) and 8-10 (day) are also read
     * by substring, so any change here must keep those positions.
     */
    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    /**
     * Display layout for a priced month's date; MMM gives the month abbreviation in the device's
     * default locale.
     */
    SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM-yyyy");

    /**
     * The Activity's Application must be a ManagerApplication, or the cast fails.
     */
    public CalcularLiquidadorIntereses(Activity act) {
        mActivity = act;
        dbAdapter = DBManager.getInstance(mActivity);
        funciones = new Functions(mActivity);
        appContext = (ManagerApplication) mActivity.getApplication();
        consultas = new ConsultarDatos(mActivity);
    }

    /**
     * Returns null when the ranges cover both years, otherwise a localized message naming the
     * uncovered year. Coverage is checked as text only. Some range's start date must contain the
     * start year, and some range's end date must contain the end year. For example, with a start
     * year of 2019, any range whose start date contains 2019 passes the first check.
     */
    public String ObtenerRangos(String strFecha1, String strFecha2)
    {
        String strError = null;
        List<InteresMoratorio> intereses = consultas.ConsultarRangos(strFecha1, strFecha2);

        // The start year only has to appear somewhere in some range's start date. An empty list
        // reports the start year as uncovered when the dates are in order; dates out of order are
        // left to VerificarFechas.
        if (intereses.isEmpty() && strFecha1.compareTo(strFecha2) <= 0)
        {
            return String.format(mActivity.getString(R.string.errorTasaCalculo), strFecha1.substring(0, 4));
        }
        for (int i = 0; i < intereses.size(); i++)
        {

            // A matching start date ends the search; the error is returned only when the last
            // range also misses.
            if (intereses.get(i).getFechaInicio().contains(strFecha1.substring(0, 4)))
            {
                break;
            }
            else if (i == intereses.size() - 1)
            {
                strError = String.format(mActivity.getString(R.string.errorTasaCalculo), strFecha1.substring(0, 4));
                return strError;
            }
        }
        for (int i = 0; i < intereses.size(); i++)
        {

            // Same search for the end year, this time against each range's end date.
            if (intereses.get(i).getFechaFin().contains(strFecha2.substring(0, 4)))
            {
                break;
            }
            else if (i == intereses.size() - 1)
            {
                strError = String.format(mActivity.getString(R.string.errorTasaCalculo), strFecha2.substring(0, 4));
                return strError;
            }
        }

        // Reached only after both loops. A failed call returns early and leaves the ranges from an
        // earlier call in place.
        appContext.setRangoIntereses(intereses);
        return strError;
    }

    /**
     * Creates one Calculo per calendar year, from the start year through the end year inclusive; a
     * start year of 2019 and an end year of 2021 yield three entries. An end year earlier than the
     * start year gives an empty list.
     */
    public List<Calculo> ObtenerCalculoMeses(String strFecha1, String strFecha2)
    {
        String anioDesde = strFecha1.substring(0, 4);

        Integer intAnioHasta = Integer.parseInt(strFecha2.substring(0, 4));
        Integer intAnioDesde = Integer.parseInt(anioDesde);
        Calculo CalculoActual = null;
        List<Calculo> calculos = new ArrayList<Calculo>();
        for (Integer i = intAnioDesde; i <= intAnioHasta; i++)
        {
            CalculoActual = new Calculo();
            CalculoActual.setAnio(i);
            GetMonthsYear(CalculoActual, strFecha1, strFecha2);
            calculos.add(CalculoActual);
        }
        return calculos;
    }

    /**
     * Fills a Calculo with one Mes per name in the month array. idMes is 1-based, while the
     * Calendar month index i is 0-based. Day counts exclude the start day and include the end day.
     */
    private void GetMonthsYear(Calculo calculo, String strFecha1, String strFecha2)
    {
        String[] meses = mActivity.getResources().getStringArray(R.array.array_list_meses);
        List<Mes> nmeses = new ArrayList<Mes>();

        Integer intDiaDesde = Integer.parseInt(strFecha1.substring(8, 10));
        Integer intMesDesde = Integer.parseInt(strFecha1.substring(5, 7));
        Integer intAnioDesde = Integer.parseInt(strFecha1.substring(0, 4));

        Integer intDiaHasta = Integer.parseInt(strFecha2.substring(8, 10));
        Integer intMesHasta = Integer.parseInt(strFecha2.substring(5, 7));
        Integer intAnioHasta = Integer.parseInt(strFecha2.substring(0, 4));

        Mes mes;
        for (int i = 0; i < meses.length; i++)
        {
            mes = new Mes();
            mes.setIdMes(i + 1);
            mes.setNombre(meses[i]);
            Calendar cal = new GregorianCalendar(calculo.getAnio(), i, 1);
            // Months before the start month in the start year, or after the end month in the end
            // year, get no day count. ObtenerTotalCalculos prices them as 0 days, and the reports
            // print '-' for them.
            if ((calculo.getAnio().intValue() == intAnioDesde && i < intMesDesde - 1) || (calculo.getAnio().intValue() == intAnioHasta && i > intMesHasta - 1))
            {
                // Mes fuera del rango: queda sin cantidad de días
            }
            else if (calculo.getAnio().intValue() == intAnioHasta && calculo.getAnio().intValue() == intAnioDesde && i == intMesHasta - 1 && i == intMesDesde - 1)
            {

                // When start and end fall in the same month, (max - startDay) - (max - endDay)
                // reduces to endDay - startDay. Start day 5 and end day 20 in a 31-day month give
                // 26 - 11 = 15.
                Integer intT1 = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - intDiaDesde;
                Integer intT2 = cal.getActualMaximum(Calendar.DAY_OF_MONTH) - intDiaHasta;
                mes.setCantidadDias(intT1 - intT2);
            }
            else if (calculo.getAnio().intValue() == intAnioDesde && i == intMesDesde - 1)
            {
                // Start month: the days left after the start day, so day 20 of a 30-day month
                // gives 10.
                mes.setCantidadDias(cal.getActualMaximum(Calendar.DAY_OF_MONTH) - intDiaDesde);
            }
            else if (calculo.getAnio().intValue() == intAnioHasta && i == intMesHasta - 1)
            {
                // End month: days 1 through the end day, so end day 5 gives 5.
                mes.setCantidadDias(intDiaHasta);
            }
            else
            {
                // Full months use the real month length for that year, so February of a leap year
                // gives 29.
                mes.setCantidadDias(cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            nmeses.add(mes);
        }
        calculo.setMeses(nmeses);
    }

    /**
     * Prices the months of calculos in place, using the ranges stored by ObtenerRangos, and
     * returns the same list. The capital must be a whole-number string for Long.parseLong. Each
     * range supplies its own month bounds.
     */
    public List<Calculo> ObtenerTotalCalculos(List<Calculo> calculos, String strFecha1, String strFecha2, String strCapital)
    {
        Long val = Long.parseLong(strCapital);

        Integer intMesDesde;
        Integer intAnioDesde;
        Integer intAnioHasta;
        Integer intTotalDias;
        Integer intMesHasta = Integer.parseInt(strFecha2.substring(5, 7));
        intAnioHasta = Integer.parseInt(strFecha2.substring(0, 4));
        intMesDesde = Integer.parseInt(strFecha1.substring(5, 7));
        intAnioDesde = Integer.parseInt(strFecha1.substring(0, 4));
        Integer intMesItem = 0;

        List<InteresMoratorio> intereses = appContext.getRangoIntereses();

        for (InteresMoratorio interes : intereses)
        {
            // Each range is matched to the Calculo of its end year. Only months from its start
            // month to its end month inside that year are priced, so a range crossing a year
            // boundary affects only its end year. calculos must hold a Calculo for each such year.
            intAnioHasta = Integer.parseInt(interes.getFechaFin().substring(0, 4));
            intMesHasta = Integer.parseInt(interes.getFechaFin().substring(5, 7));
            intMesDesde = Integer.parseInt(interes.getFechaInicio().substring(5, 7));

            Calculo calculo = null;
            for (Calculo calculo1 : calculos)
            {
                if (calculo1.getAnio().intValue() == intAnioHasta)
                {
                    calculo = calculo1;
                    break;
                }
            }

            for (Mes _mes : calculo.getMeses())
            {
                intMesItem = _mes.getIdMes();
                // A later range in the list overwrites the rate, value and date of any month an
                // earlier range already priced.
                if (intMesItem >= intMesDesde && intMesItem <= intMesHasta)
                {
                    Float tasa1 = 0.0f;
                    Float totalDiasAnio = 365.0f;
                    GregorianCalendar calendar = new GregorianCalendar();
                    // The daily rate divides the annual percentage by 365, or by 366 when the
                    // Calculo's year is a leap year.
                    boolean bisiesto = calendar.isLeapYear(calculo.getAnio());
                    if (bisiesto)
                        totalDiasAnio = 366.0f;
                    // Months without a day count are priced at 0 days, so they still get a rate
                    // and a date but a value of 0.
                    intTotalDias = (_mes.getCantidadDias() == null ? 0 : _mes.getCantidadDias().intValue());
                    // Rates are stored as text and may use a decimal comma, so '24,5' becomes
                    // 24.5.
                    tasa1 = Float.parseFloat(interes.getTasa().replace(",", "."));

                    // Simple daily interest. Capital 1,000,000 at 24.5% for 30 days in a 365-day
                    // year gives 1,000,000 * 0.245 / 365 * 30 = 20136.99, rounded to 20137.
                    double interesesValor = val * (tasa1 / 100.0 / totalDiasAnio) * intTotalDias;
                    interesesValor = Math.round(interesesValor / 1);
                    tasa1 = Float.parseFloat(interes.getTasa().replace(",", "."));

                    _mes.setTasa(tasa1);
                    _mes.setValor((long)(interesesValor * 1));
                    try
                        {
                            // The range's end date, reformatted for display, marks the month as
                            // priced; the report builders show the month name only when this is
                            // set. A parse failure leaves it unset.
                            _mes.setFecha(sdf2.format(sdf1.parse(interes.getFechaFin())));
                        } catch (ParseException e)
                        {
                            e.printStackTrace();
                        }
                }
            }
        }

        return calculos;
    }

    /**
     * Counts one-day steps from the instant in strFecha2 until passing the end of the day in
     * strFecha1. A start at 00:00:00 on day 1 with strFecha1 on day 3 of the same month gives 3; a
     * start after that day gives 0. An unparsable date falls back to the current time.
     */
    private long CalcularDiasDiferencia(String strFecha1, String strFecha2)
    {

        //Validacion fechas desde
        Date disp = new Date();
        try
        {
            disp = sdf1.parse(strFecha2);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        Calendar calInicial = Calendar.getInstance();
        calInicial.setTime(disp);
        //Validacion fechas hasta
        disp = new Date();
        try
        {
            disp = sdf1.parse(strFecha1);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        Calendar calFinal = Calendar.getInstance();
        calFinal.setTime(disp);
        // Moving the end to 23:59:59 means any start time on that same day still counts as one
        // step.
        calFinal.set(calFinal.get(Calendar.YEAR), calFinal.get(Calendar.MONTH), calFinal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

        // Count the days from calInicial up to calFinal
        Calendar calAux = (Calendar) calInicial.clone();
        long count = 0;
        // Advances one day per pass, so the loop runs once per day of the span.
        while (calAux.before(calFinal))
        {
            // add one day to date per loop
            calAux.add(Calendar.DAY_OF_MONTH, 1);
            count++;
        }
        return count;
    }

    /**
     * Returns errorPago when the whole day of strFecha1 lies before the instant in strFecha2, and
     * null otherwise. The same calendar day always passes whatever the times: strFecha1 at 08:00
     * and strFecha2 at 22:00 on one day returns null. An unparsable date is replaced by the
     * current time.
     */
    public String VerificarFechas(String strFecha1, String strFecha2)
    {
        String strError = null;

        //Validacion fechas desde
        Date disp = new Date();
        try
        {
            disp = sdf1.parse(strFecha2);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        Calendar calInicial = Calendar.getInstance();
        calInicial.setTime(disp);
        //Validacion fechas hasta
        disp = new Date();
        try
        {
            disp = sdf1.parse(strFecha1);
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        Calendar calFinal = Calendar.getInstance();
        calFinal.setTime(disp);
        calFinal.set(calFinal.get(Calendar.YEAR), calFinal.get(Calendar.MONTH), calFinal.get(Calendar.DAY_OF_MONTH), 23, 59, 59);

        if (!calFinal.before(calInicial))
        {
            //GC hasta mayor o igual a GC desde
        }
        else
        {
            strError = mActivity.getString(R.string.errorPago);
        }

        return strError;
    }

    /**
     * Returns an HTML fragment. The summary placeholders are replaced by the given strings as
     * passed, and the detail holds one div for each Mes of every Calculo held in the application
     * context.
     */
    public String GenerarHtmlReporte(String strNombre, String strNIT, String strCapital, String strDesde, String strFecha, String strDias, String strResultado, String strTotal)
    {
        String strReporte="" +
                " <a href=\"http://www.portal-tributario.example/\">Portal Tributario</a> " +

                "<section>\n" +
                "            <h1>Reporte de Intereses Moratorios</h1><br>\n" +
                "            <h3>Resumen</h3>\n" +
                "            <article>\n" +
                "\t\t\t\t\n" +
                "\n" +
                "\t\t\t\t<div>Nombre del contribuyente: <b>**NombreContribuyente**</b></div>\n" +
                "\t\t\t\t<div>NIT del contribuyente:    <b>**NITContribuyente**</b></div>\n" +
                "\t\t\t\t<div>Valor de capital:         <b>**ValorCapital**</b></div>\n" +
                "\t\t\t\t<div>Fecha vencimiento deuda:  <b>**FechaVencimiento**</b></div>\n" +
                "\t\t\t\t<div>Fecha pago deuda:         <b>**FechaPago**</b></div>\n" +
                "\t\t\t\t<div>Total días mora liquidados: <b>**DiasMora**</b></div>\n" +
                "\t\t\t\t<div>Total intereses de mora liquidados: <b>**ValorIntereses**</b></div>\n" +
                "\t\t\t\t<div>Total a pagar: <b>**ValorAPagar**</b></div>\n" +
                "\t\t\t\t\n" +
                "                \n" +
                "            </article>\n" +
                "            <h3>Detalle</h3>\n" +
                "            <article>\n" +
                "               **DETALLE**           </article>\n" +
                "        </section>";

        String ReporteContenido =strReporte.replace("**NombreContribuyente**", strNombre)
                .replace("**NITContribuyente**", strNIT)
                .replace("**ValorCapital**", strCapital)
                .replace("**FechaVencimiento**", strDesde)
                .replace("**FechaVencimiento**", strDesde)
                .replace("**FechaPago**", strFecha)
                .replace("**DiasMora**", strDias)
                .replace("**ValorIntereses**", strResultado)
                .replace("**ValorAPagar**", strTotal);

        StringBuilder strDetalle = new StringBuilder();
        for (Calculo calculo : appContext.getCalculosIntereses())
        {
            for (Mes mes : calculo.getMeses())
            {
                // A month's name appears only if a range set its date. A missing day count or rate
                // prints '-', and a missing value prints '$0'.
                strDetalle.append("<div width=\"100%\"><b>Año: </b>**ANIO**<b> Mes: </b>**MES**<b> Días: </b>**DIAS**<b> Tasa: </b>**TASA**<b> Valor: </b>**VALOR**</div> \n"
                        .replace("**ANIO**", String.valueOf(calculo.getAnio()))
                        .replace("**MES**", (mes.getFecha() == null ? "-" : mes.getNombre()))
                        .replace("**DIAS**", ((mes.getCantidadDias() == null ? "-" : String.valueOf(mes.getCantidadDias()))))
                        .replace("**TASA**", (mes.getTasa() == null ? "-" : mes.getTasa() + "%"))
                        .replace("**VALOR**", (mes.getValor() == null ? "$0" : "$" + mes.getValor()))
                );
            }
        }

        // The detail goes in last, after the summary replacements, so those replacements never
        // touch detail text.
        ReporteContenido = ReporteContenido.replace("**DETALLE**", strDetalle.toString());
        return ReporteContenido;
    }


    /**
     * Builds a standalone HTML page with the same summary and detail as GenerarHtmlReporte, laid
     * out as tables, and writes it to ReporteCIM.html through Functions. Returns the written file,
     * or null when writing throws IOException.
     */
    public File GenerarHtmlArchivo(String strNombre, String strNIT, String strCapital, String strDesde, String strFecha, String strDias, String strResultado, String strTotal)
    {
        File file = null;
        String strReporte="<!DOCTYPE html>\n" +
                "<html>\n" +
                "    <head>\n" +
                "        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n" +
                "        <title>Reporte de Intereses Moratorios</title>\n" +
                "        <style>\n" +
                "            table, td {border: 1px solid lightgray;}\n" +
                "            </style>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "\n" +
                "        <section>\n" +
                "\n" +
                "            <font face=\"verdana\" size=\"2\">\n" +
                "            <a href=\"http://www.portal-tributario.example/\"><img src=\"http://www.portal-tributario.example/g/logo_portal_tributario.jpg\" alt=\"Portal Tributario\" width=\"227\" height=\"64\" border=\"0\"></a>\n" +
                "                <h1>Reporte de Intereses Moratorios</h1>\n" +
                "\n" +
                "                <h3>Resumen</h3>\n" +
                "                <article>\n" +
                "                    <table border=\"1\" cellpadding=\"5\">\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\" width=\"280\"><font face=\"verdana\" size=\"2\">Nombre del contribuyente:  </font></td><td width=\"220\"><b><font face=\"verdana\" size=\"2\">**NombreContribuyente**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">NIT del contribuyente:  </font></td><td><b><font face=\"verdana\" size=\"2\">**NITContribuyente**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Valor de capital:  </font></td><td><b><font face=\"verdana\" size=\"2\">**ValorCapital**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Fecha vencimiento deuda:  </font></td><td><b><font face=\"verdana\" size=\"2\">**FechaVencimiento**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Fecha pago deuda:</font></td><td><b><font face=\"verdana\" size=\"2\">**FechaPago**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Total días mora liquidados:</font></td><td width=\"220\"><b><font face=\"verdana\" size=\"2\">**DiasMora**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Total intereses de mora liquidados:</font></td><td><b><font face=\"verdana\" size=\"2\">**ValorIntereses**</font></b></td></tr>\n" +
                "                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Total a pagar:</font></td><td><b><font face=\"verdana\" size=\"2\">**ValorAPagar**</font></b></td></tr>\n" +
                "                    </table>\n" +
                "                </article>\n" +
                "                \n" +
                "                <h3>Detalle</h3>\n" +
                "                <article>\n" +
                "                    <table border=\"1\" cellpadding=\"5\">\n" +
                "                        <tr>\n" +
                "                            <td bgcolor=\"#DDDDDD\" width=\"150\">\n" +
                "                                <b><font face=\"verdana\" size=\"2\">Año</font></b>\n" +
                "                            </td>\n" +
                "                            <td bgcolor=\"#DDDDDD\" width=\"150\">\n" +
                "                                <b><font face=\"verdana\" size=\"2\">Mes</font></b>\n" +
                "                            </td>\n" +
                "                            <td bgcolor=\"#DDDDDD\" width=\"88\">\n" +
                "                               <b><font face=\"verdana\" size=\"2\">Días</font></b>\n" +
                "                            </td>\n" +
                "                            <td bgcolor=\"#DDDDDD\" width=\"88\">\n" +
                "                                <b><font face=\"verdana\" size=\"2\">Tasa</font></b>\n" +
                "                            </td>\n" +
                "                            <td bgcolor=\"#DDDDDD\" width=\"150\">\n" +
                "                                <b><font face=\"verdana\" size=\"2\">Valor</font></b>\n" +
                "                            </td>\n" +
                "                        </tr>\n" +
                "                        **GrillaDetalle**\n" +
                "                    </table>\n" +
                "                </article>\n" +
                "            </font>\n" +
                "        </section>\n" +
                "    </body>\n" +
                "</html>";

        String ReporteContenido =strReporte.replace("**NombreContribuyente**", strNombre)
                .replace("**NITContribuyente**", strNIT)
                .replace("**ValorCapital**", strCapital)
                .replace("**FechaVencimiento**", strDesde)
                .replace("**FechaVencimiento**", strDesde)
                .replace("**FechaPago**", strFecha)
                .replace("**DiasMora**", strDias)
                .replace("**ValorIntereses**", strResultado)
                .replace("**ValorAPagar**", strTotal);

        StringBuilder strDetalle = new StringBuilder();
        for (Calculo calculo : appContext.getCalculosIntereses())
        {
            for (Mes mes : calculo.getMeses())
            {
                // One table row per month, with the same '-' and '$0' substitutions as the
                // fragment report.
                strDetalle.append("<tr><td><font face=\"verdana\" size=\"2\">**ANIO**</font></td><td><font face=\"verdana\" size=\"2\">**FECHA**</font></td><td><font face=\"verdana\" size=\"2\">**DIAS**</font></td><td><font face=\"verdana\" size=\"2\">**TASA**</font></td><td><font face=\"verdana\" size=\"2\">**VALOR**</font></td></tr>"
                        .replace("**ANIO**", String.valueOf(calculo.getAnio()))
                        .replace("**FECHA**", (mes.getFecha() == null ? "-" : mes.getNombre()))
                        .replace("**DIAS**", ((mes.getCantidadDias() == null ? "-" : String.valueOf(mes.getCantidadDias()))))
                        .replace("**TASA**", (mes.getTasa() == null ? "-" : mes.getTasa() + "%"))
                        .replace("**VALOR**", (mes.getValor() == null ? "$0" : "$" + mes.getValor()))
                );
            }
        }

        ReporteContenido = ReporteContenido.replace("**GrillaDetalle**", strDetalle.toString());
        try
        {
            file = funciones.CreateFileWithContent("ReporteCIM", "ReporteCIM.html", ReporteContenido);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return file;
    }
}

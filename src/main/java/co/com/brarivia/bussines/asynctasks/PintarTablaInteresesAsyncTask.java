/*
 * Computes interest month by month between a start and an end date for a given amount, then shows
 * it as an HTML table in a WebView along with the interest total and the grand total.
 * doInBackground gets the per-year results from CalcularLiquidadorIntereses, drops months without
 * a day count, and stores the list on the application object. It then builds phone or tablet rows,
 * sums the month values and fills one of two page templates. contenidoTabla and totalInteres are
 * written there and read in onPostExecute. A null result from any exception shows a message and
 * closes the activity.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.CalcularLiquidadorIntereses;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.entities.Calculo;
import co.com.brarivia.entities.Mes;
import co.com.brarivia.util.Functions;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PintarTablaInteresesAsyncTask extends AsyncTask<String, Integer, String>
{

    GenericReturn              r               = new GenericReturn();

    SimpleDateFormat           sdfService      = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    Activity                   mActivity;
    boolean                    smartphone;
    LayoutInflater             mInflater;

    ConsultarDatos             consultas;
    Functions                  funciones;

    ProgressBar                progress;
    LinearLayout               wallpaper;
    WebView                    webview;
    TextView                   tvIntereses, tvTotal;

    String                     fechaInicio, fechaFin, monto, contenidoTabla;
    List<Calculo>              calculos;
    Double                     totalInteres;
    ManagerApplication         appContext;
    CalcularLiquidadorIntereses calculosIntereses;

    /**
     * Keeps the views and inputs that the later steps use. The helpers are built on the activity,
     * whose application must be a ManagerApplication or the cast throws here.
     */
    public PintarTablaInteresesAsyncTask(Activity mActivity, boolean smartphone, ProgressBar progress, LinearLayout wallpaper, WebView webview, TextView tvIntereses, TextView tvTotal, String fechaInicio, String fechaFin, String monto)
    {
        this.mActivity = mActivity;
        this.smartphone = smartphone;
        this.mInflater = mActivity.getLayoutInflater();
        this.consultas = new ConsultarDatos(mActivity);
        this.funciones = new Functions(mActivity);
        this.progress = progress;
        this.wallpaper = wallpaper;
        this.webview = webview;
        this.tvIntereses = tvIntereses;
        this.tvTotal = tvTotal;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.monto = monto;
        this.appContext = (ManagerApplication) mActivity.getApplication();
        this.calculosIntereses = new CalcularLiquidadorIntereses(mActivity);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String ... parametros)
    {
        try
        {
            calculos = new ArrayList<Calculo>();
            // Gets the month breakdown between the two dates first, then passes that list with the
            // amount to get the computed values.
            calculos = calculosIntereses.ObtenerCalculoMeses(fechaInicio, fechaFin);
            calculos = calculosIntereses.ObtenerTotalCalculos(calculos, fechaInicio, fechaFin, monto);

            // Keeps only months whose day count is set. A new list is filled rather than removing
            // while iterating, which would throw ConcurrentModificationException.
            for (Calculo calculo : calculos)
            {
                List<Mes> meses = calculo.getMeses();
                List<Mes> mesesLimpios = new ArrayList<Mes>();
                for (Mes mes : meses)
                    if (mes.getCantidadDias() != null)
                        mesesLimpios.add(mes);
                calculo.setMeses(mesesLimpios);
            }

            // The list is stored after filtering, so readers of the application object see the
            // same months as the table.
            appContext.setCalculosIntereses(calculos);
            StringBuilder tabla = new StringBuilder();
            // Only non-null month values are added, so a month without a value adds nothing even
            // though it shows as $0.
            totalInteres = 0.0;

            for (Calculo calculo : calculos)
            {
                // The phone row has four columns, and its first cell is the first three letters of
                // the month name plus the year, so Marzo in year Y shows as "Mar - Y". A name
                // shorter than three letters throws, and the catch turns that into the failure
                // path.
                if (smartphone)
                {
                    for (Mes mes : calculo.getMeses())
                    {
                        tabla.append(("<tr>\n" + "    <td style=\"text-align:left\">**FECHA**</td>\n" + "    <td>**DIAS**</td>\n" + "    <td>**TASA**</td>\n" + "    <td style=\"text-align:right\">**VALOR**</td>\n" + "  </tr>").replace("**FECHA**", mes.getFecha() == null ? "-" : mes.getNombre().substring(0, 3) + " - " + calculo.getAnio()).replace("**TASA**", mes.getTasa() == null ? "-" : mes.getTasa() + "%").replace("**DIAS**", mes.getCantidadDias() == null ? "-" : String.valueOf(mes.getCantidadDias())).replace("**VALOR**", mes.getValor() == null ? "$0" : "$" + mes.getValor()));

                        if (mes.getValor() != null)
                            totalInteres += mes.getValor();
                    }
                }
                else
                {
                    // The tablet year cell spans the month count plus one rows, counting its own
                    // row, so it sits beside every month of that year. For example, 3 months give
                    // rowspan 4.
                    tabla.append("<tr><td rowspan='**CELDAS**'>**ANIO**</td></tr>".replace("**ANIO**", String.valueOf(calculo.getAnio())).replace("**CELDAS**", String.valueOf(calculo.getMeses().size() + 1)));
                    for (Mes mes : calculo.getMeses())
                    {
                        // Missing day count or rate shows "-" and a missing value shows "$0".
                        // Values are written as raw numbers without currency formatting.
                        tabla.append(("<tr>\n" + "    <td style=\"text-align:left\">**MES**</td>\n" + "    <td>**DIAS**</td>\n" + "    <td>**TASA**</td>\n" + "    <td style=\"text-align:right\">**VALOR**</td>\n" + "  </tr>").replace("**MES**", mes.getNombre()).replace("**FECHA**", mes.getFecha() == null ? "-" : mes.getFecha()).replace("**TASA**", mes.getTasa() == null ? "-" : mes.getTasa() + "%").replace("**DIAS**", mes.getCantidadDias() == null ? "-" : String.valueOf(mes.getCantidadDias())).replace("**VALOR**", mes.getValor() == null ? "$0" : "$" + mes.getValor()));

                        if (mes.getValor() != null)
                            totalInteres += mes.getValor();
                    }
                }
            }
            // Fills the border colour and the accumulated rows into the template that matches the
            // layout chosen above.
            if (smartphone)
                contenidoTabla = CONTENIDO.replace("**COLOR_BORDE_TABLA**", "#0766A0").replace("**CONTENIDO_TABLA**", tabla);
            else
                contenidoTabla = CONTENIDO_TABLET.replace("**COLOR_BORDE_TABLA**", "#0766A0").replace("**CONTENIDO_TABLA**", tabla);

            // The empty string only signals success; onPostExecute tests for null, not for
            // content.
            return "";
        }
        catch (Exception e)
        {
            // Any failure while computing or building yields null, which sends onPostExecute to
            // the message-and-finish branch.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String resultado)
    {
        super.onPostExecute(resultado);
        if (resultado != null)
        {
            // The base URL is the external storage root, so the relative css/ links in the
            // template resolve against files there.
            webview.loadDataWithBaseURL("file:///" + funciones.ObtenerAlmacenamientoExterno() + "/", contenidoTabla, "text/html", "utf-8", null);

            // US currency format prints cents, and dropping the last three characters removes
            // them. After rounding, 12,499 becomes 12,000 and 12,500 becomes 13,000, so
            // "$13,000.00" is shown as "$13,000".
            NumberFormat nf = NumberFormat.getCurrencyInstance(Locale.US);
            // Redondea el interés al millar más cercano
            totalInteres = (Math.round(((double) totalInteres) / 1000)) * 1000.0;

            tvIntereses.setText(nf.format(totalInteres.longValue()).substring(0, nf.format(totalInteres.longValue()).length() - 3));
            // monto must be a plain integer string. Otherwise parseLong throws here on the main
            // thread, outside the try in doInBackground.
            Long total = totalInteres.longValue() + Long.parseLong(monto);
            tvTotal.setText(nf.format(total).substring(0, nf.format(total).length() - 3));

            // The cover layout and spinner are hidden only on success; the failure branch closes
            // the activity instead.
            wallpaper.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
        }
        else
        {
            // The message says the data for the requested range has errors.
            Toast.makeText(mActivity, "La información en el rango solicitado presenta errores.", Toast.LENGTH_LONG).show();
            mActivity.finish();
        }
    }

    /**
     * Phone page with four columns (month, days, rate, value). Its two placeholders are replaced
     * in doInBackground.
     */
    private final String CONTENIDO = "" + "<!doctype html>\n" + "<html>\n" + "<head>\n" + "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n" + "    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n" + "    <title>Tabla interes moratorio </title>\n" + "    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n" + "    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" /><style> table,  td, th {\n" + "    border: 2px solid **COLOR_BORDE_TABLA**;\n" + "    border-collapse: collapse;\n" + "    text-align:center;}\n" + "</style>\n" + "</head>\n" + "<body>\n" + "<table style=\"width:100%\" >\n" + "<tr>\n" + "    <th>Mes</th>\n" + "    <th>Días</th>\n" + "    <th>Tasa</th>\n" + "    <th>Valor</th>\n" + "</tr>  \n" + "**CONTENIDO_TABLA**" + "</table>\n" + "</body>\n" + "</html>";

    /**
     * Tablet page with an extra leading year column, which matches the rowspan year cell added per
     * year.
     */
    private final String CONTENIDO_TABLET = "" + "<!doctype html>\n" + "<html>\n" + "<head>\n" + "    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n" + "    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n" + "    <title>Tabla interes moratorio </title>\n" + "    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n" + "    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" /><style> table,  td, th {\n" + "    border: 2px solid **COLOR_BORDE_TABLA**;\n" + "    border-collapse: collapse;\n" + "    text-align:center;}\n" + "</style>\n" + "</head>\n" + "<body>\n" + "<table style=\"width:100%\" >\n" + "<tr>\n" + "    <th>Año</th>\n" + "    <th>Mes</th>\n" + "    <th>Dias</th>\n" + "    <th>Tasa</th>\n" + "    <th>Valor</th>\n" + "</tr>  \n" + "**CONTENIDO_TABLA**" + "</table>\n" + "</body>\n" + "</html>";
}

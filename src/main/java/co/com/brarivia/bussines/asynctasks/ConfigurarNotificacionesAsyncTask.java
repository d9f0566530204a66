/*
 * Sends the user's notification preferences, with a token, to the server in the background. It
 * reads three configuration values and the sections flagged for notification from local storage,
 * then calls DescargaDatos.ConfigurarNotificaciones. Without network respuesta holds the
 * connection error instead. onPostExecute only sets a success text on respuesta when codOperation
 * is 0.
 */
package co.com.brarivia.bussines.asynctasks;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.DescargaDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.util.Functions;

public class ConfigurarNotificacionesAsyncTask extends AsyncTask<String, Integer, String> {

    Functions funciones;
    FragmentActivity mActivity;
    ManagerApplication appContext;
    CustomDialog pDialog;
    GenericReturn respuesta = new GenericReturn();
    InsertarDatos actualizaciones;
    ConsultarDatos consultas;
    /**
     * Passed unchanged as the first argument of ConfigurarNotificaciones.
     */
    private String token;

    public ConfigurarNotificacionesAsyncTask(FragmentActivity actividad, String token) {
        this.mActivity = actividad;
        this.token = token;
        appContext = (ManagerApplication) mActivity.getApplication();
        funciones = new Functions(mActivity);
        actualizaciones = new InsertarDatos(mActivity);
        consultas = new ConsultarDatos(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        new Actualizar(mActivity);
        if (funciones.isNetworkAvailable()) {
            DescargaDatos downloads = new DescargaDatos(mActivity);
            StringBuilder seccionesSeleccionadas = new StringBuilder();
            Configuracion confObligaciones = consultas.ConsultarConfiguracion("NotificarObligaciones");
            Configuracion confDiasObligaciones = consultas.ConsultarConfiguracion("DiasNotificarObligaciones");

            // Sends "1" when the stored NotificarNoticias value parses as true ("true" in any
            // case), and "0" for anything else.
            String notificar_noticias = Boolean.parseBoolean(consultas.ConsultarConfiguracion("NotificarNoticias").getValor()) ? "1" : "0";
            // When obligation notices are on, the stored day count is sent, e.g. "3"; otherwise
            // "0".
            String notificar_obligaciones = Boolean.parseBoolean(confObligaciones.getValor()) ? confDiasObligaciones.getValor() : "0";

            // Ids of sections whose notify flag is "1" are joined with commas: sections 2 and 5
            // give "2,5", and none gives "".
            for (Seccion item : consultas.ConsultarSecciones()) {
                if (item.getNotificar().equals("1")) {
                    if (seccionesSeleccionadas.toString().isEmpty()) {
                        seccionesSeleccionadas.append(String.valueOf(item.get_id()));
                    } else {
                        seccionesSeleccionadas.append("," + item.get_id());
                    }
                }
            }
            // The server's GenericReturn replaces respuesta and is read in onPostExecute.
            respuesta = downloads.ConfigurarNotificaciones(token, notificar_noticias, notificar_obligaciones, seccionesSeleccionadas.toString());
        } else {
            // Marks the run as failed, with the connection error text as the message.
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Exceptions and non-zero codes leave respuesta's message unchanged.
        if (!respuesta.exception) {
            if (respuesta.codOperation == 0) {
                respuesta.message = "Notificaciones configuradas correctamente";
            }
        }
    }
}

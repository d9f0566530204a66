/*
 * Downloads the content database in the background, then clears stored news and refreshes the
 * calendar, and on the UI thread resumes whichever main or sections screen is active. An optional
 * first parameter is a news id, parsed into idNoticia and handed to MainActivity.ResumirActividad.
 * Shared state is respuesta, written in doInBackground and read in onPostExecute. A zip error
 * message kept in the application also overrides respuesta.message once and is then cleared. The
 * calling activity must be a MasterActivity for the progress bar and update button swaps.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.ui.activities.MainActivity;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.activities.SeccionesActivity;
import co.com.brarivia.util.Functions;

public class ActualizarContenidoAsyncTask extends AsyncTask<String, Integer, String> {

    Functions funciones;
    Activity mActivity;
    ManagerApplication appContext;
    GenericReturn respuesta = new GenericReturn();
    /**
     * Stays null when the task is started without parameters.
     */
    Long idNoticia = null;

    public ActualizarContenidoAsyncTask(Activity actividad) {
        this.mActivity = actividad;
        appContext = (ManagerApplication) mActivity.getApplication();
        funciones = new Functions(mActivity);
    }

    @Override
    protected void onPreExecute() {
        // Shows the progress bar in place of the update button until onPostExecute restores them.
        super.onPreExecute();
        ((MasterActivity) mActivity).progressBarUpdate.setVisibility(View.VISIBLE);
        ((MasterActivity) mActivity).btnActualizar.setVisibility(View.GONE);
    }

    @Override
    protected String doInBackground(String... params) {
        if (params.length > 0) {
            // Long.parseLong throws NumberFormatException on a non-numeric value; "12" gives 12L.
            idNoticia = Long.parseLong(params[0]);
        } else {
            idNoticia = null;
        }
        Actualizar actualizar = new Actualizar(mActivity);
        if (funciones.isNetworkAvailable()) {
            // Without network respuesta carries the connection error instead, and the cleanup step
            // below is skipped.
            respuesta = actualizar.DescargaInicial("database.db");
        } else {
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        // Old news is cleared and the calendar refreshed only after a successful download. The
        // calendar call's own GenericReturn is not kept, so respuesta still describes the
        // download.
        if (!respuesta.exception && respuesta.codOperation == 0) {
            actualizar.LimpiarBaseDatosNoticias();
            actualizar.ActualizarCalendario();
        }
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (!respuesta.exception) {
            if (respuesta.codOperation == 0) {
                // A zip error stored in the application replaces the message, then is reset to ""
                // so a later run does not show it again.
                if (!appContext.getMensajeErrorZip().equals("")) {
                    respuesta.message = appContext.getMensajeErrorZip();
                    appContext.setMensajeErrorZip("");
                }
                // Both the update error text and a zip message are toasted, but only a zip message
                // also resumes the active screen.
                if (respuesta.message.equals(mActivity.getString(R.string.err_actualización))
                    || respuesta.message.contains("zip")) {
                    Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                    if (respuesta.message.contains("zip")) {
                        String claseActual = appContext.getActividadActual();
                        FragmentActivity actividadActual = appContext.getActivity();
                        if (appContext.getActividadActiva()) {
                            // The class-name check guards the cast on the next line; screens that
                            // are neither main nor sections are left alone.
                            if (claseActual.contains("MainActivity")) {
                                ((MainActivity) actividadActual).ResumirActividad(idNoticia != null ? idNoticia : null);
                            } else if (claseActual.contains("SeccionesActivity")) {
                                ((SeccionesActivity) actividadActual).ResumirActividad();
                            }
                        }
                    }
                } else {
                    // Any other success message resumes the active screen silently.
                    String claseActual = appContext.getActividadActual();
                    FragmentActivity actividadActual = appContext.getActivity();
                    if (appContext.getActividadActiva()) {
                        if (claseActual.contains("MainActivity")) {
                            ((MainActivity) actividadActual).ResumirActividad(idNoticia != null ? idNoticia : null);
                        } else if (claseActual.contains("SeccionesActivity")) {
                            ((SeccionesActivity) actividadActual).ResumirActividad();
                        }
                    }
                }
            }
        } else {
            // Shows the connection error or the exception message from DescargaInicial.
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
        }
        ((MasterActivity) mActivity).progressBarUpdate.setVisibility(View.GONE);
        ((MasterActivity) mActivity).btnActualizar.setVisibility(View.VISIBLE);

    }
}

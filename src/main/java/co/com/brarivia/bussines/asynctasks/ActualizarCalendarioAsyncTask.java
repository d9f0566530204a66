/*
 * Refreshes the calendar data in the background while the calling screen shows a progress bar in
 * place of its update button. doInBackground either calls Actualizar.ActualizarCalendario or, with
 * no network, fills the shared respuesta with the connection error. onPostExecute reads respuesta
 * on the UI thread: exceptions are toasted, and a successful result that is neither the update
 * error nor a zip message makes the calendar screen regenerate if it is the active one. The
 * activity passed in must be a MasterActivity, since both UI callbacks cast it.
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
import co.com.brarivia.ui.activities.CalendarioActivity;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.util.Functions;

public class ActualizarCalendarioAsyncTask extends AsyncTask<String, Integer, String> {

    Functions funciones;
    Activity mActivity;
    ManagerApplication appContext;
    /**
     * Written by doInBackground and read by onPostExecute; the default instance is the one the
     * offline branch fills in.
     */
    GenericReturn respuesta = new GenericReturn();

    public ActualizarCalendarioAsyncTask(Activity actividad) {
        this.mActivity = actividad;
        appContext = (ManagerApplication) mActivity.getApplication();
        funciones = new Functions(mActivity);
    }

    @Override
    protected void onPreExecute() {
        // Hides the update button and shows the progress bar until onPostExecute swaps them back.
        super.onPreExecute();
        ((MasterActivity) mActivity).progressBarUpdate.setVisibility(View.VISIBLE);
        ((MasterActivity) mActivity).btnActualizar.setVisibility(View.GONE);
    }

    @Override
    protected String doInBackground(String... params) {
        Actualizar actualizar = new Actualizar(mActivity);
        // Offline, no download is tried; respuesta is marked as an exception with the connection
        // error text so onPostExecute toasts it.
        if (funciones.isNetworkAvailable()) {
            respuesta = actualizar.ActualizarCalendario();
        } else {
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        // The outcome travels through respuesta, so the String result is always null.
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only exceptions reach the toast in the else branch; a non-exception result with a
        // codOperation other than 0 shows nothing.
        if (!respuesta.exception) {
            if (respuesta.codOperation == 0) {
                // The update error text, or any message containing "zip", is toasted instead of
                // refreshing the calendar.
                if (respuesta.message.equals(mActivity.getString(R.string.err_actualización))
                        || respuesta.message.contains("zip")) {
                    Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                } else {
                    // The current screen is taken from the application, and it may not be
                    // mActivity.
                    String claseActual = appContext.getActividadActual();
                    FragmentActivity activityActual = appContext.getActivity();
                    if (appContext.getActividadActiva()) {
                        // Only when the active screen's class name contains "CalendarioActivity"
                        // is the cast below made, and not when the message says "actualizado"; the
                        // refresh flag is set before RegenerarCalendario runs.
                        if (claseActual.contains("CalendarioActivity") && !respuesta.message.contains("actualizado")) {
                            appContext.setRefrescarCalendario(true);
                            ((CalendarioActivity) activityActual).RegenerarCalendario();
                        }
                    }
                }
            }
        } else {
            // Covers both the offline error and any exception reported by ActualizarCalendario.
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
        }
        ((MasterActivity) mActivity).progressBarUpdate.setVisibility(View.GONE);
        ((MasterActivity) mActivity).btnActualizar.setVisibility(View.VISIBLE);
    }
}

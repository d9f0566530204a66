/*
 * Deletes a calendar event on the server and then downloads the calendar again, with a progress
 * dialog that cannot be cancelled while it runs. The event editor dialog that started the delete
 * is closed only when the delete succeeds. An open day-detail dialog is also reloaded then, so the
 * removed event disappears from its list. The background step and onPostExecute share the outcome
 * only through the respuesta field.
 */
package co.com.brarivia.bussines.asynctasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.CrearEditarEvento;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.ui.dialogs.DialogoCrearEditarEvento;
import co.com.brarivia.ui.dialogs.DialogoDiaCalendario;
import co.com.brarivia.util.Functions;

public class EliminarEventoAsyncTask extends AsyncTask<String, Integer, String> {

    CustomDialog pDialog;
    GenericReturn respuesta = new GenericReturn();
    FragmentActivity mActivity;

    /**
     * The create/edit event dialog the delete was started from; it is used without a null check,
     * so it must be given.
     */
    private DialogoCrearEditarEvento dialogo;

    String codEvento;
    /**
     * Passed unchanged to the delete call together with the event code.
     */
    boolean eventoCompleto;

    ManagerApplication appContext;
    Functions funciones;
    InsertarDatos actualizaciones;

    public EliminarEventoAsyncTask(FragmentActivity mActivity, DialogoCrearEditarEvento dialogo, boolean eventoCompleto,
                                   String codEvento) {
        this.mActivity = mActivity;
        this.dialogo = dialogo;
        this.codEvento = codEvento;
        this.eventoCompleto = eventoCompleto;
        appContext = ((ManagerApplication)this.mActivity.getApplication());
        funciones = new Functions(this.mActivity);
        actualizaciones = new InsertarDatos(this.mActivity);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new CustomDialog();
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("Dialog", 1);
        pDialog.setCancelable(false);
        pDialog.setArguments(bundle);
        pDialog.show(fm, "progreso");
    }

    @Override
    protected String doInBackground(String... params) {
        CrearEditarEvento coreEvento = new CrearEditarEvento(mActivity);
        if(funciones.isNetworkAvailable()){
            respuesta = coreEvento.EliminarEvento(eventoCompleto,codEvento);
            String mensaje = respuesta.message;
            // The delete message is kept across the calendar download and restored if the download
            // succeeds; if the download fails, its error is shown instead.
            if(!respuesta.exception){
                Actualizar actualizacionGral = new Actualizar(mActivity);
                respuesta = actualizacionGral.DescargaCalendarioUVT();
                if(!respuesta.exception){
                    respuesta.message = mensaje;
                }
            }
        }else{
            // With no network no request is made; the connection error text is shown as a long
            // toast.
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pDialog.dismissAllowingStateLoss();
        if (!respuesta.exception) {
            // Only codOperation 0 flags the calendar for refresh and closes the editor; a non-zero
            // code only shows the message.
            if (respuesta.codOperation == 0) {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                appContext.setRefrescarCalendario(true);
                dialogo.dismissAllowingStateLoss();
                // The day-detail dialog is found by its "Evento" tag and reloaded only if it is
                // currently shown.
                DialogoDiaCalendario detalleDia = (DialogoDiaCalendario) mActivity.getSupportFragmentManager().findFragmentByTag("Evento");
                if (detalleDia != null) {
                    detalleDia.RecargarLista();
                }
            } else {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_LONG).show();
        }
    }
}

/*
 * Ends the session on the server off the UI thread while a non-cancelable progress dialog is shown
 * and the button reads as closing the session. doInBackground stores the CerrarSesionSSO result,
 * or a connection error when offline, in respuesta. onPostExecute uses that field to close the
 * caller's dialog on success or show a toast otherwise.
 */
package co.com.brarivia.bussines.asynctasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.CerrarSesionSSO;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.util.Functions;

public class LogoutAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * Written in doInBackground and read in onPostExecute; when offline, the error is set on this
     * initial instance.
     */
    GenericReturn respuesta = new GenericReturn();
    CustomDialog pDialog;
    FragmentActivity mActivity;
    private Button boton;
    ManagerApplication appContext;
    Functions funciones;
    private DialogFragment dialogo;

    public LogoutAsyncTask(FragmentActivity current_activity, Button boton, DialogFragment dialog) {
        this.mActivity = current_activity;
        this.boton = boton;
        this.dialogo = dialog;
        this.appContext = (ManagerApplication) mActivity.getApplication();
        this.funciones = new Functions(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        boton.setText(mActivity.getString(R.string.texto_cerrando_sesion));
        pDialog = new CustomDialog();
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("Dialog", 1);
        pDialog.setCancelable(false);
        pDialog.setArguments(bundle);
        pDialog.show(fm, "progreso");
    }

    @Override
    protected String doInBackground(String... strings) {
        CerrarSesionSSO cerrar = new CerrarSesionSSO(mActivity);
        //Verifica que haya conexion a internet
        if (funciones.isNetworkAvailable()) {
            //Envio de datos al servidor y espero respuesta.
            respuesta = cerrar.CerrarSesion();
        } else {
            //En caso de que no haya conexion a internet
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        // Always null; the outcome travels in respuesta.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // Closed first so the progress dialog never outlives the task, even when a toast follows.
        pDialog.dismissAllowingStateLoss();
        if (!respuesta.exception) {
            // Only a response without exception and with codOperation 0 closes the dialog; the
            // button label is reset to the logout text on every path.
            if (respuesta.codOperation == 0) {
                dialogo.dismissAllowingStateLoss();
            } else {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
        }
        boton.setText(mActivity.getString(R.string.botón_logout));
    }
}

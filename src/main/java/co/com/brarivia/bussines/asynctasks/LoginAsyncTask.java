/*
 * Signs a user in off the UI thread with a username and password, then downloads the UVT calendar
 * and reports the outcome to the login screen. onPreExecute relabels the button and shows a
 * progress dialog. doInBackground calls the server and stores its GenericReturn in respuesta.
 * onPostExecute reads that shared field to close the login dialog, open the device-removal dialog
 * or show a toast, and it restores the button label and closes the progress dialog on every
 * outcome.
 */
package co.com.brarivia.bussines.asynctasks;

import android.content.Intent;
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
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.IniciarSesion;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.bussines.services.RegistrationIntentService;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.util.Functions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class LoginAsyncTask extends AsyncTask<String, Integer, String> {

    /**
     * Carries the result from the background thread to onPostExecute; the no-network branch writes
     * into this initial instance, while each server call replaces it.
     */
    GenericReturn respuesta = new GenericReturn();
    CustomDialog pDialog;
    FragmentActivity mActivity;
    private String usuario;
    private String clave;
    private Button boton;
    private DialogFragment dialogo;
    ManagerApplication appContext;
    Functions funciones;
    InsertarDatos actualizaciones;

    /**
     * The activity's Application must be a ManagerApplication or the cast fails; dialog is the
     * login dialog, closed only on success.
     */
    public LoginAsyncTask(FragmentActivity current_activity, String usuario, String clave, Button boton, DialogFragment dialog) {
        this.mActivity = current_activity;
        this.usuario = usuario;
        this.clave = clave;
        this.boton = boton;
        this.dialogo = dialog;
        this.appContext = (ManagerApplication) mActivity.getApplication();
        this.funciones = new Functions(mActivity);
        this.actualizaciones = new InsertarDatos(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        boton.setText(mActivity.getString(R.string.texto_iniciando_sesion));
        pDialog = new CustomDialog();
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("Dialog", 1);
        // Not cancelable, so the user cannot close it; only onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.setArguments(bundle);
        pDialog.show(fm, "progreso");
    }

    @Override
    protected String doInBackground(String... strings) {
        IniciarSesion iniciar = new IniciarSesion(mActivity);
        Actualizar actualizar = new Actualizar(mActivity);
        //Verifica que haya conexion a internet
        if (funciones.isNetworkAvailable()) {
            //Envio de datos al servidor y espero respuesta.
            respuesta = iniciar.IniciarSesion(usuario, clave);
            // codOperation 0 marks a successful login; any other value, or an exception, leaves
            // the login response in respuesta for onPostExecute to show.
            if (!respuesta.exception && respuesta.codOperation == 0) {
                //Verifica si tiene los servicios de google play
                if (checkPlayServices()) {
                    Intent intent = new Intent(mActivity, RegistrationIntentService.class);
                    mActivity.startService(intent);
                }
                // Replaces the login response, so from here onPostExecute judges the calendar
                // download: a download with no exception and codOperation 0 counts as a completed
                // login.
                respuesta = actualizar.DescargaCalendarioUVT();
                if (respuesta.exception) {
                    respuesta.message = mActivity.getString(R.string.err_inicio_sesión);
                    // A failed download undoes the session: the stored token is deleted and the
                    // in-memory token reset, and the user sees the login error instead of the
                    // download's own message.
                    actualizaciones.EliminarToken();
                    appContext.setToken("");
                }
            }
        } else {
            //En caso de que no haya conexion a internet
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // dismissAllowingStateLoss avoids the exception plain dismiss throws once the activity
        // state has already been saved.
        pDialog.dismissAllowingStateLoss();
        if (!respuesta.exception) {
            if (respuesta.codOperation == 0) {
                dialogo.dismissAllowingStateLoss();
            } else {
                // This server message opens the device-removal dialog, which needs mActivity to be
                // a MasterActivity; other rejections only show a toast.
                if (respuesta.message.toLowerCase().contains("ya tiene un dispositivo registrado")) {
                    ((MasterActivity) mActivity).showDialogEliminarDispositivo(dialogo);
                } else {
                    Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
        }
        boton.setText(mActivity.getString(R.string.botón_login));
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        // Any code other than SUCCESS, such as services missing or out of date, returns false, and
        // login then continues without starting the registration service.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }
}

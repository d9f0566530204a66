/*
 * Completes a single sign-on login in the background from the code given to the constructor, then
 * downloads the UVT calendar and hands control back to LoginSSOActivity. It follows the same
 * server, registration and rollback steps as the password login but shows no progress dialog and
 * changes no button. onPostExecute reads the shared respuesta field, shows a toast only on failure
 * and always calls finalizar on the activity.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.IniciarSesionSSO;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.bussines.services.RegistrationIntentService;
import co.com.brarivia.ui.activities.LoginSSOActivity;
import co.com.brarivia.util.Functions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class LoginSSOAsyncTask extends AsyncTask<String, Integer, String> {

    GenericReturn respuesta = new GenericReturn();
    Activity mActivity;
    private String code;
    ManagerApplication appContext;
    Functions funciones;
    InsertarDatos actualizaciones;

    /**
     * code is sent unchanged to IniciarSesionSSO; the activity must be a LoginSSOActivity for the
     * cast in onPostExecute, and its Application a ManagerApplication.
     */
    public LoginSSOAsyncTask(Activity current_activity, String code) {
        this.mActivity = current_activity;
        this.code = code;
        this.appContext = (ManagerApplication) mActivity.getApplication();
        this.funciones = new Functions(mActivity);
        this.actualizaciones = new InsertarDatos(mActivity);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        IniciarSesionSSO iniciar = new IniciarSesionSSO(mActivity);
        Actualizar actualizar = new Actualizar(mActivity);
        //Verifica que haya conexion a internet
        if (funciones.isNetworkAvailable()) {
            //Envio de datos al servidor y espero respuesta.
            respuesta = iniciar.IniciarSesionSSO(code);
            // Only a response without exception and with codOperation 0 goes on to registration
            // and the calendar download; any other stays in respuesta.
            if (!respuesta.exception && respuesta.codOperation == 0) {
                //Verifica si tiene los servicios de google play
                if (checkPlayServices()) {
                    Intent intent = new Intent(mActivity, RegistrationIntentService.class);
                    mActivity.startService(intent);
                }
                // Overwrites the sign-on response, so success in onPostExecute means the calendar
                // download returned codOperation 0 without an exception.
                respuesta = actualizar.DescargaCalendarioUVT();
                if (respuesta.exception) {
                    respuesta.message = mActivity.getString(R.string.err_inicio_sesión);
                    // On download failure the saved token is removed and the in-memory one reset,
                    // so no half-finished session remains.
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
        if (!respuesta.exception) {
            // A clean result with codOperation 0 shows no message; any other code shows the
            // server's text.
            if (respuesta.codOperation != 0) {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
        }
        ((LoginSSOActivity) mActivity).finalizar();
    }

    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
        // Registration is attempted only when Play services report SUCCESS; otherwise sign-on
        // continues without it.
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        } else {
            return true;
        }
    }
}

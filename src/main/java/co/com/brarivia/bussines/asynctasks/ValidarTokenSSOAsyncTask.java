/*
 * Validates an SSO token off the main thread. If validation reports an exception, the local user
 * is removed, and a calendar or calculator screen is also closed.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import co.com.brarivia.bussines.core.CerrarSesionSSO;
import co.com.brarivia.bussines.core.IniciarSesionSSO;

public class ValidarTokenSSOAsyncTask extends AsyncTask<String, Integer, Boolean>
{
    private String token;
    private Activity activity;

    public ValidarTokenSSOAsyncTask(Activity activity, String token)
    {
        this.token = token;
        this.activity = activity;
    }

    protected Boolean doInBackground(String... params)
    {

        IniciarSesionSSO sesionSSO = new IniciarSesionSSO(activity);

        // The task succeeds exactly when the returned result's exception flag is false.
        return !sesionSSO.ValidarSesionSSO(token).exception;

    }

    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);

        if (!result)
        {
            CerrarSesionSSO cerrarSesionSSO = new CerrarSesionSSO(activity);
            cerrarSesionSSO.EliminarUsuario();

            // The pattern matches any local class name that contains Calendario or Calculadora.
            // Other screens stay open after the user is removed.
            if (activity.getLocalClassName().matches("(.*)(Calendario|Calculadora)(.*)"))
            {
                activity.finish();
            }
        }
    }

}

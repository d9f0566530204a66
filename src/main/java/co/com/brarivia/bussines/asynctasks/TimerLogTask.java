/*
 * Records a usage entry after a delay: the background step keeps the given Uso and busy-waits
 * three seconds, then onPostExecute passes it to CrearUsos on the main thread.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;

import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Uso;

public class TimerLogTask extends AsyncTask<Uso, Void, Boolean>
{
    private Activity mActivity;
    private InsertarDatos actualizacion;
    private Uso uso;

    public TimerLogTask(Activity activity)
    {
        mActivity = activity;
        actualizacion = new InsertarDatos(mActivity);
    }

    /**
     * Only the first Uso is used, and a call with no arguments throws. tiempo starts at 1 so the
     * loop runs, then keeps reading the clock until 3000 ms have passed.
     */
    protected Boolean doInBackground(Uso... params)
    {
        uso = params[0];
        long inicio = System.currentTimeMillis();
        long tiempo = 1;
        int limite = 3000;
        while (tiempo > 0) // Cronometro de 3 segundos
            tiempo = limite - (System.currentTimeMillis() - inicio);

        return true;
    }

    protected void onPostExecute(Boolean result)
    {
        super.onPostExecute(result);

        actualizacion.CrearUsos(uso);

    }
}

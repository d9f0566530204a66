/*
 * Waits about 200 ms off the UI thread, then uses FlowTextHelper to flow a summary TextView's text
 * around an ImageView. The pause only delays the layout step in onPostExecute, which uses the
 * activity and views given to the constructor.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.brarivia.util.FlowTextHelper;
import co.com.brarivia.util.Functions;

public class AjustarTextoImagenAsyncTask extends AsyncTask<String, Integer, String> {

    Functions funciones;
    Activity mActivity;
    ImageView imagen;
    TextView resumen;

    public AjustarTextoImagenAsyncTask(Activity act, ImageView imagen, TextView resumen) {
        this.mActivity = act;
        funciones = new Functions(mActivity);
        this.imagen = imagen;
        this.resumen = resumen;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // An interruption is printed and the task still continues to onPostExecute.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        String nombre = mActivity.getLocalClassName();
        // Any screen whose local class name contains "favoritos", in any case, sets the favourites
        // flag; "ui.activities.FavoritosActivity" gives true.
        Boolean pantallaFavoritos = nombre.toLowerCase().contains("favoritos") ? true : false;
        FlowTextHelper.tryFlowText(resumen.getText().toString(), imagen, resumen, display, pantallaFavoritos);
    }
}

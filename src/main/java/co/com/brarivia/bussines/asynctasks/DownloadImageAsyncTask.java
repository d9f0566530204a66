/*
 * Shows a news image in an ImageView. It first looks in a local cache kept through Functions. On a
 * cache miss it downloads the image from a URL, decodes it off the main thread and stores it in
 * that cache. The view is only updated when a bitmap was obtained.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import co.com.brarivia.util.Functions;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageAsyncTask extends AsyncTask<String, String, Bitmap> {

    Activity mActivity;
    Functions funciones;
    ImageView imagen;

    public DownloadImageAsyncTask(Activity mActivity, ImageView imagen) {
        this.mActivity = mActivity;
        funciones = new Functions(this.mActivity);
        this.imagen = imagen;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    /**
     * Expects params[0] to be the news id used as the cache key and params[1] to be the image URL.
     */
    protected Bitmap doInBackground(String... params) {
        String idNoticia = params[0];
        String URLImagen = params[1];
        Bitmap bitmap = funciones.ObtenerImagenNoticia(idNoticia);
        if(bitmap==null){
            try {
                // Spaces are encoded as %20 so the URL can be opened; other characters are used as
                // given.
                URL url = new URL(URLImagen.replace(" ","%20"));
                InputStream entrada = (InputStream)url.getContent();
                try {
                    bitmap = BitmapFactory.decodeStream(entrada);
                } finally {
                    // Closed in finally so the stream is released even if decoding throws.
                    entrada.close();
                }
                funciones.GuardarImagenNoticia(idNoticia,bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        if(bitmap != null){
            imagen.setImageBitmap(bitmap);
        }
    }
}

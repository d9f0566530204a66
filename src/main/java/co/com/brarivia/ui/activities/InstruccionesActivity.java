/*
 * Shows a locally stored HTML manual in a WebView, choosing the phone or tablet file by the
 * inherited smartphone flag. The file is looked up in an "instrucciones" folder under the app's
 * external files directory, or under internal storage when external storage is unavailable. The
 * folder is created if it is absent. If the chosen file does not exist, nothing is loaded. Any
 * exception during setup is swallowed, leaving the screen as far as it got.
 */
package co.com.brarivia.ui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import co.com.brarivia.R;

import java.io.File;

public class InstruccionesActivity extends MasterActivity {

    private WebView webView;
    private LayoutInflater mInflater;
    private Boolean savedInstanceState = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_instrucciones);
            webView = (WebView) findViewById(R.id.webViewInstrucciones);

            InitBarMenuSinAcciones();
            txtTitulo.setText("instrucciones");
            // The title text is set but hidden, and the logo is shown in its place.
            txtTitulo.setVisibility(View.GONE);
            imagenLogo.setVisibility(View.VISIBLE);

            File rutaDirectorio = this.getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is not available, hence the
            // fallback to the internal files directory.
            if(rutaDirectorio==null){
                rutaDirectorio = this.getFilesDir();
            }

            File file = new File(rutaDirectorio.getAbsolutePath() + "/instrucciones");

            if (!file.exists()) {
                file.mkdirs();
            }
            String ruta = file.getPath();

            // Only the file for the current form factor is tried; the other file is never used as
            // a fallback.
            if (smartphone) {
                File archivo = new File(ruta + "/ManualCambioSmartphone.htm");
                if (archivo.exists()) {
                    webView.loadUrl("file:///" + ruta + "/ManualCambioSmartphone.htm");
                }
            } else {
                File archivo = new File(ruta + "/ManualCambioTablet.htm");
                if (archivo.exists()) {
                    webView.loadUrl("file:///" + ruta + "/ManualCambioTablet.htm");
                }
            }
        }  catch (Exception ex)
        {
        }
    }
}

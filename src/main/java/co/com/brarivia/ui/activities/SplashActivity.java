package co.com.brarivia.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.ConsultarDatos;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.util.Functions;

import java.util.UUID;

/**
 * Startup screen. It records session and device data, loads the database on a worker thread, then
 * opens MainActivity or shows an alert.
 */
public class SplashActivity extends AppCompatActivity {

    Intent intent;
    private GenericReturn respuesta;
    private ManagerApplication appContext;
    private Functions functions;
    private Actualizar cargaDataBase;
    private ConsultarDatos consultas;
    private InsertarDatos actualizaciones;
    private Thread hiloCarga;

    public SplashActivity() {
        this.respuesta = new GenericReturn();
        this.functions = new Functions(this);
    }

    /**
     * This method will be called when the activity used each time the application is executed
     * Esté método se llama cada vez que se trae la aplicación al frente (ejecuta nuevamente).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Definimos que la presentación se deba presentar por complento en un tablet y vertical en un smartphone
        int tamMinimoDP = 0;
        // smallestScreenWidthDp exists only from HONEYCOMB_MR2 on. Older devices keep 0 and get
        // portrait.
        Integer servicioActual = android.os.Build.VERSION.SDK_INT;
        if (servicioActual >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            tamMinimoDP = this.getResources().getConfiguration().smallestScreenWidthDp;
        }

        // A smallest width of 600dp or more (about 7-inch screens) may rotate freely. Smaller
        // screens are locked to portrait.
        if ((tamMinimoDP >= 600)) {
            //pantalla 7.0 adelante
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        this.getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);

        appContext = ((ManagerApplication) getApplication());

        // A new random session id is generated each time this activity is created.
        String guidSesion = UUID.randomUUID().toString();
        appContext.setGuidSesion(guidSesion);
        appContext.setIdDispositivo(functions.ObtenerIdDispositivo());
        appContext.setNombreDispositivo(functions.ObtenerNombreDispositivo());
        appContext.setSistemaOperativo(functions.ObtenerSistemaOperativo());
        appContext.setTipoDispositivo(String.valueOf(functions.ObtenerDeviceType()));

        intent = this.getIntent();
        cargaDataBase = new Actualizar(this);
        // Runs on the UI thread before the loading thread starts.
        functions.CopiarArchivos();

        this.hiloEjecucion();
    }

    /**
     * This method will be called when the activity is paused
     * Esté métodose  llama cuando la aplicación se pone en segundo plano (Pierde el foco).
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This method will be called when the activity is resumed
     * Esté método se llama cada vez que la aplicación se trae al frente (Después de estár en segundo plano).
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * This method will be called when the activity is destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup runs off the UI thread and is skipped when the last result code is -1. It waits
        // for the loading thread to end before reading respuesta.
        final Thread LimpiarBD = new Thread() {
            @Override
            public void run() {
                try {
                    if (hiloCarga != null) {
                        hiloCarga.join();
                    }
                    if (respuesta.codOperation != -1) {
                        cargaDataBase.LimpiarBaseDatosNoticias();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        LimpiarBD.start();
    }

    /**
     * This method will be execute a thread of operation
     */
    private void hiloEjecucion() {

        final Thread thread = new Thread() {
            @Override
            public void run() {

                try {
                    Intent nextScreen = new Intent(SplashActivity.this, MainActivity.class);
                    Bundle extras = intent.getExtras();

                    // Only one id is forwarded, and idNoticia wins over idEvento.
                    if (extras != null) {

                        if (extras.containsKey("idNoticia")) {
                            nextScreen.putExtra("idNoticia", Long.valueOf(extras.getLong("idNoticia")));
                        } else if (extras.containsKey("idEvento")) {
                            nextScreen.putExtra("idEvento", extras.getString("idEvento"));
                        }

                    }

                    // Blocking load on this worker thread. Only codOperation 0 without an
                    // exception continues to MainActivity.
                    respuesta =  cargaDataBase.DescargaInicial("database.db");

                    if (!respuesta.exception) {

                        if(respuesta.codOperation == 0) {

                            consultas = new ConsultarDatos(SplashActivity.this);
                            actualizaciones = new InsertarDatos(SplashActivity.this);

                            //consultamos el usuario local
                            consultas.ConsultarUsuarioActual();

                            // A pending zip error replaces the result message and is cleared so it
                            // is shown once.
                            if (!appContext.getMensajeErrorZip().equals("")) {
                                respuesta.message = appContext.getMensajeErrorZip();
                                appContext.setMensajeErrorZip("");
                            }

                            // Only update errors or zip messages produce a toast. Other messages
                            // on this path are dropped.
                            if (respuesta.message.equals(getString(R.string.err_actualización)) || respuesta.message.contains("zip")) {

                                // Toasts have to be shown from the UI thread.
                                final String mensaje = respuesta.message;
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        Toast.makeText(SplashActivity.this, mensaje, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                            if (functions.isNetworkAvailable() == true) {

                                // Descargamos el calendario de UVT
                                respuesta = cargaDataBase.DescargaCalendarioUVT();

                                if (respuesta.exception) {

                                    actualizaciones.EliminarToken();
                                    appContext.setToken("");
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Toast.makeText(SplashActivity.this, getString(R.string.err_inicio_sesión), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            // Reached with or without network, and even if the calendar download
                            // failed.
                            startActivity(nextScreen);
                            finish();
                        }
                        else
                        {
                            // A nonzero code shows the alert, whose button finishes the splash.
                            // MainActivity is not started.
                            runOnUiThread(new Runnable() {
                                public void run() { showAlert(respuesta.message);}
                            });
                        }
                    }else{
                        runOnUiThread(new Runnable() {
                            public void run() { showAlert(respuesta.message); }
                        });
                    }
                } catch (Exception e) {
                    // Any other failure is printed and shown in the alert, whose button finishes
                    // the splash.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() { showAlert(getString(R.string.err_actualización)); }
                    });
                }
            }
        };

        hiloCarga = thread;
        thread.start();
    }

    /**
     * Display an alert window
     *
     * @param message
     * @param listener
     */
    protected void showAlert(String message, DialogInterface.OnClickListener listener) {
        // display an alert window
        AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
        // The empty title leaves only the message.
        builder.setTitle("");
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.aceptar_alert), listener);
        builder.show();
    }

    /**
     * Display an alert window
     *
     * @param message "Message to display in the alert"
     */
    public void showAlert(String message) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finish the splash activity so the user can't
                // return to it from the main screen
                finish();
            }
        };
        //display the error message in an alert window
        showAlert(message, listener);
    }

}

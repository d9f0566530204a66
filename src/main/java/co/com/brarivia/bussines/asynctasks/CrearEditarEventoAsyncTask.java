/*
 * Creates or edits a calendar event on the server from the values of a form dialog, with a
 * progress dialog that cannot be cancelled while it runs. doInBackground checks the network and
 * validates the fields. It then converts the form's separate day and 12-hour time strings into one
 * service timestamp, sends the request and, on success, downloads the calendar again.
 * onPostExecute reads the shared respuesta field. On success it closes the form, flags the
 * calendar for refresh and reloads an open day-detail dialog; errors appear in an alert.
 */
package co.com.brarivia.bussines.asynctasks;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import co.com.brarivia.ui.dialogs.DialogoDiaCalendario;
import co.com.brarivia.util.Functions;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CrearEditarEventoAsyncTask extends AsyncTask<String, Integer, String> {

    CustomDialog pDialog;
    /**
     * Starts as an empty result so onPostExecute always has an object to read; each background
     * step replaces it.
     */
    GenericReturn respuesta = new GenericReturn();
    FragmentActivity mActivity;

    private DialogFragment dialogo;

    SimpleDateFormat sdfHora = new SimpleDateFormat("hh:mm a", java.util.Locale.US);
    /**
     * Output format sent to the service on a 24-hour clock, so a form day in dd/MM/yyyy plus
     * "02:30 PM" becomes yyyy/MM/dd 14:30:00.
     */
    SimpleDateFormat sdfService = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Parses the joined form day and time; Locale.US makes the AM/PM marker parse the same
     * whatever the device language.
     */
    SimpleDateFormat sdfCompleto = new SimpleDateFormat("dd/MM/yyyy hh:mm a", java.util.Locale.US);

    int accion;
    String codEvento;
    String titulo;
    String lugar;
    String fechaInicio;
    String fechaFinal;
    String horaInicio;
    String horaFinal;
    String descripcion;
    Long repeticion;
    Long aviso;
    Integer notificacionCorreo;
    Integer notificacionMovil;
    Integer forzarDiahabil;
    Integer repeticionesEvento;
    Integer diaRepeticion;
    Integer mesRepeticion;
    String listaDiasRepeticion;
    Long empresa;
    boolean eventoCompleto;

    ManagerApplication appContext;
    Functions funciones;
    InsertarDatos actualizaciones;

    public CrearEditarEventoAsyncTask(FragmentActivity mActivity, DialogFragment dialogo, boolean eventoCompleto, int accion,
                                      String codEvento, String titulo, String lugar, String fechaInicio, String fechaFinal,
                                      String horaInicio, String horaFinal, String descripcion, Long repeticion, Long aviso,
                                      Integer notificacionCorreo, Integer notificacionMovil, Integer forzarDiahabil,
                                      Long empresa, String listaDiasRepeticion,Integer repeticionesEvento, Integer diaRepeticion, Integer mesRepeticion) {
        this.mActivity = mActivity;
        this.dialogo = dialogo;
        this.accion = accion;
        this.codEvento = codEvento;
        this.titulo = titulo;
        this.lugar = lugar;
        this.fechaInicio = fechaInicio;
        this.fechaFinal = fechaFinal;
        this.horaInicio = horaInicio;
        this.horaFinal = horaFinal;
        this.descripcion = descripcion;
        this.repeticion = repeticion;
        this.aviso = aviso;
        this.notificacionCorreo = notificacionCorreo;
        this.notificacionMovil = notificacionMovil;
        this.forzarDiahabil = forzarDiahabil;
        this.repeticionesEvento = repeticionesEvento;
        this.diaRepeticion = diaRepeticion;
        this.mesRepeticion = mesRepeticion;
        this.listaDiasRepeticion = listaDiasRepeticion;
        this.empresa = empresa;
        this.eventoCompleto = eventoCompleto;
        // The Application is cast to ManagerApplication, so the task needs the app to run with
        // that Application class.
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
        // Not cancelable, so the progress dialog stays until onPostExecute closes it.
        pDialog.show(fm, "progreso");
    }

    @Override
    protected String doInBackground(String... params) {
        CrearEditarEvento coreEvento = new CrearEditarEvento(mActivity,accion);
        Actualizar actualizacionGral = new Actualizar(mActivity);
        if(funciones.isNetworkAvailable()){
            // The dates below are reformatted whatever this returns; only its exception flag
            // decides whether the request is sent.
            respuesta = coreEvento.ValidarDatos(titulo,lugar,fechaInicio,fechaFinal,horaInicio,horaFinal,repeticion,listaDiasRepeticion);
            try {
                // Day and time are joined with a space to match sdfCompleto before conversion; a
                // parse failure jumps to the catch and skips the request, leaving respuesta as
                // validation left it.
                fechaInicio = sdfService.format(sdfCompleto.parse(fechaInicio + " " + horaInicio));
                fechaFinal = sdfService.format(sdfCompleto.parse(fechaFinal + " " + horaFinal));
                if(!respuesta.exception){
                    respuesta = coreEvento.CrearEditarEvento(eventoCompleto,accion, codEvento, titulo, lugar, fechaInicio, fechaFinal, descripcion, repeticion, aviso, notificacionCorreo, notificacionMovil, forzarDiahabil, 2L, empresa,repeticionesEvento,listaDiasRepeticion,diaRepeticion,mesRepeticion);
                    // Kept because the calendar download replaces respuesta; if the download
                    // succeeds, this message is put back so the user sees the create/edit result.
                    String mensaje = respuesta.message;
                    if(!respuesta.exception){
                        respuesta = actualizacionGral.DescargaCalendarioUVT();
                        if(!respuesta.exception){
                            respuesta.message = mensaje;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            // With no network no request is made; the connection error text is shown through the
            // error alert below.
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        // The outcome travels through respuesta, so the returned String is always null.
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pDialog.dismissAllowingStateLoss();
        if (!respuesta.exception) {
            // Only codOperation 0 closes the form and refreshes; a non-zero code just shows the
            // message and leaves the form open.
            if (respuesta.codOperation == 0) {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                dialogo.dismissAllowingStateLoss();
                appContext.setRefrescarCalendario(true);
                // The day-detail dialog is found by its "Evento" tag and reloaded only if it is
                // currently shown, so its list reflects the change.
                DialogoDiaCalendario detalleDia = (DialogoDiaCalendario) mActivity.getSupportFragmentManager().findFragmentByTag("Evento");
                if (detalleDia != null) {
                    detalleDia.RecargarLista();
                }
            } else {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
            }
        }else{
            // Every exception, including the missing-network case, is shown in an alert titled as
            // field errors that the user must dismiss, not in a toast.
            new AlertDialog.Builder(mActivity)
                    .setTitle("Errores en los campos")
                    .setMessage(respuesta.message)
                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}

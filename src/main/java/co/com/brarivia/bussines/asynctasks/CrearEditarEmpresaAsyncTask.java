/*
 * Creates or edits a company on the server from the values of a form dialog, with a progress
 * dialog that cannot be cancelled shown while the task runs. doInBackground checks the network,
 * validates the fields, joins the selected obligation ids into a comma list and sends the
 * create/edit request. When that request succeeds, it downloads the calendar again. The background
 * and UI steps share results only through the respuesta field, which onPostExecute reads to decide
 * whether to close the form or just show a toast.
 */
package co.com.brarivia.bussines.asynctasks;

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
import co.com.brarivia.bussines.core.CrearEditarEmpresa;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.entities.TipoPersoneria;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.util.Functions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class CrearEditarEmpresaAsyncTask extends AsyncTask<String, Integer, String> {

    CustomDialog pDialog;
    /**
     * Starts as an empty result so onPostExecute always has an object to read; each background
     * step replaces it with the result of the latest call.
     */
    GenericReturn respuesta = new GenericReturn();
    FragmentActivity mActivity;

    private DialogFragment dialogo;
    int accion;
    Long idEmpresa;
    TipoPersoneria personeria;
    String nombreEmpresa;
    TipoIdentificacion tipoIdentificacion;
    String numeroIdentificacion;
    String digitoIdentificacion;
    /**
     * Keys are obligation ids; only the keys are sent, in the map's insertion order.
     */
    LinkedHashMap<Long, Obligacion> obligaciones;
    String ultimaFechaEvento;
    ManagerApplication appContext;
    Functions funciones;
    InsertarDatos actualizaciones;

    public CrearEditarEmpresaAsyncTask(FragmentActivity mActivity, DialogFragment dialogo,
                                       int accion, Long idEmpresa, TipoPersoneria personeria,
                                       String nombreEmpresa, TipoIdentificacion tipoIdentificacion,
                                       String numeroIdentificacion, String digitoIdentificacion,
                                       LinkedHashMap<Long, Obligacion> obligaciones,
                                       String ultimaFechaEvento) {
        this.mActivity = mActivity;
        this.dialogo = dialogo;
        this.accion = accion;
        this.idEmpresa = idEmpresa;
        this.personeria = personeria;
        this.nombreEmpresa = nombreEmpresa;
        this.tipoIdentificacion = tipoIdentificacion;
        this.numeroIdentificacion = numeroIdentificacion;
        this.digitoIdentificacion = digitoIdentificacion;
        this.obligaciones = obligaciones;
        this.ultimaFechaEvento = ultimaFechaEvento;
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
        // Not cancelable, so the user cannot close the progress dialog; onPostExecute closes it
        // once the work is done.
        pDialog.setCancelable(false);
        pDialog.setArguments(bundle);
        pDialog.show(fm, "progreso");
    }

    @Override
    protected String doInBackground(String... params) {
        CrearEditarEmpresa coreEmpresa = new CrearEditarEmpresa(mActivity,accion);
        Actualizar actualizacionGral = new Actualizar(mActivity);
        // With no network no request is made; respuesta is marked as an exception with the
        // connection error text, which the UI shows as a long toast.
        if(funciones.isNetworkAvailable()){
            respuesta = coreEmpresa.ValidarDatos(nombreEmpresa,tipoIdentificacion,numeroIdentificacion,digitoIdentificacion);
            // A validation failure stops here, leaving respuesta holding the validation message
            // for the UI.
            if(!respuesta.exception){
                StringBuilder obligacionString = new StringBuilder();
                Set<Long> keys = obligaciones.keySet();
                List<String> keysAsArray = new ArrayList<>();
                for (Long i : keys) {
                    keysAsArray.add(String.valueOf(i));
                }
                // Puts a comma after every id except the last, e.g. keys 3, 7, 12 give "3,7,12";
                // an empty map gives an empty string.
                for (int i=0; i<keysAsArray.size(); i++ ) {
                    if(i == (keysAsArray.size() -1)){
                        obligacionString.append(keysAsArray.get(i));
                    }else{
                        obligacionString.append(keysAsArray.get(i)+",");
                    }
                }
                respuesta = coreEmpresa.CrearEditarEmpresa(accion,idEmpresa,nombreEmpresa,personeria.get_id(),tipoIdentificacion.get_id(),numeroIdentificacion,digitoIdentificacion,obligacionString.toString(),ultimaFechaEvento,appContext.getTipoDispositivo());
                // Kept because the calendar download below replaces respuesta; if the download
                // succeeds, this create/edit message is put back so the user sees it instead of
                // the download's message.
                String mensaje = respuesta.message;
                if(!respuesta.exception){
                    // Refreshes local calendar data after the change; if this fails, its own error
                    // replaces the success message.
                    respuesta = actualizacionGral.DescargaCalendarioUVT();
                    if(!respuesta.exception){
                        respuesta.message = mensaje;
                    }
                }
            }
        }else{
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        // The outcome travels through respuesta, so the returned String is always null.
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pDialog.dismissAllowingStateLoss();
        // Success with codOperation 0 shows the message, closes the form dialog and flags the
        // calendar for refresh; a non-zero code only shows the message, so the form stays open for
        // another try; an exception gets a longer toast.
        if (!respuesta.exception) {
            if (respuesta.codOperation == 0) {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                dialogo.dismissAllowingStateLoss();
                appContext.setRefrescarCalendario(true);
            } else {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_LONG).show();
        }
    }
}

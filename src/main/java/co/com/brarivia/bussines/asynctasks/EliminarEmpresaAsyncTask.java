/*
 * Deletes a company on the server and then downloads the calendar again so local data matches,
 * with a progress dialog that cannot be cancelled while it runs. onPostExecute reads the shared
 * respuesta field. It always closes the company list dialog, when one was given. On success it
 * also flags the calendar for refresh and asks that dialog to reload its list.
 */
package co.com.brarivia.bussines.asynctasks;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.bussines.core.Actualizar;
import co.com.brarivia.bussines.core.CrearEditarEmpresa;
import co.com.brarivia.bussines.core.InsertarDatos;
import co.com.brarivia.ui.dialogs.CustomDialog;
import co.com.brarivia.ui.dialogs.DialogoMisEmpresas;
import co.com.brarivia.util.Functions;

public class EliminarEmpresaAsyncTask extends AsyncTask<String, Integer, String> {

    CustomDialog pDialog;
    GenericReturn respuesta = new GenericReturn();
    FragmentActivity mActivity;

    /**
     * The company list dialog the delete came from; it may be null, and every use checks for that.
     */
    private DialogoMisEmpresas dialogo;

    Long idEmpresa;

    ManagerApplication appContext;
    Functions funciones;
    InsertarDatos actualizaciones;

    public EliminarEmpresaAsyncTask(FragmentActivity mActivity, DialogoMisEmpresas dialogo, Long idEmpresa) {
        this.mActivity = mActivity;
        this.dialogo = dialogo;
        this.idEmpresa = idEmpresa;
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
        pDialog.show(fm, "progreso");
    }

    @Override
    protected String doInBackground(String... params) {
        // Built without an action value, since only the delete call is used here.
        CrearEditarEmpresa coreEmpresa = new CrearEditarEmpresa(mActivity);
        if(funciones.isNetworkAvailable()){
            respuesta = coreEmpresa.EliminarEmpresa(idEmpresa);
            // Kept because the calendar download replaces respuesta; if the download succeeds,
            // this delete message is put back for the toast.
            String mensaje = respuesta.message;
            if(!respuesta.exception){
                Actualizar actualizacionGral = new Actualizar(mActivity);
                respuesta = actualizacionGral.DescargaCalendarioUVT();
                if(!respuesta.exception){
                    respuesta.message = mensaje;
                }
            }
        }else{
            // With no network no request is made; the connection error text is shown as a long
            // toast.
            respuesta.exception = true;
            respuesta.message = mActivity.getResources().getString(R.string.err_conexión);
        }
        return null;
    }

    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        pDialog.dismissAllowingStateLoss();
        // Closed before the result is checked, so it closes on error as well; on success
        // RecargarLista is still called on it below.
        if(dialogo != null) {
            dialogo.dismissAllowingStateLoss();
        }
        if (!respuesta.exception) {
            // A non-zero codOperation only shows the message and skips the calendar refresh flag.
            if (respuesta.codOperation == 0) {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
                appContext.setRefrescarCalendario(true);
                if(dialogo != null) {
                    dialogo.RecargarLista();
                }
            } else {
                Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(mActivity, respuesta.message, Toast.LENGTH_LONG).show();
        }
    }
}

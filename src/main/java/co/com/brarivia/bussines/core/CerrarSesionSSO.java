/*
 * Runs the same logout flow as CerrarSesion, but through the proxy's SSO logout call, and also
 * offers a way to remove the current user locally without any server call. CerrarSesion returns
 * the GenericReturn from ActualizarTablasDataBase.EliminarUsuario, or one with codOperation -1 and
 * exception set when the call fails.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.IProxy;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.communication.proxy.Proxy;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.util.Functions;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class CerrarSesionSSO {

    private IProxy ProxyRest = null;
    private Activity mActivity = null;
    private DBAdapter dbAdapter = null;
    private Functions funciones;
    ManagerApplication appContext;


    public CerrarSesionSSO(Activity act) {
        mActivity = act;
        dbAdapter = DBManager.getInstance(mActivity);
        funciones = new Functions(mActivity);
        appContext = (ManagerApplication) mActivity.getApplication();
    }

    public GenericReturn CerrarSesion(){
        GenericReturn gr = new GenericReturn();

        JSONObject ResultadoJson;

        try {
            // A new Proxy is built on every call, with a random UUID formatted into the service
            // URI string.
            this.ProxyRest = new Proxy(String.format(this.mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), this.mActivity);

            ResultadoJson = this.ProxyRest.CerrarSesionSSO(this.appContext.getToken(), this.appContext.getIdDispositivo());
            gr = new ActualizarTablasDataBase(this.mActivity, funciones).EliminarUsuario(ResultadoJson);


        } catch (InterruptedException e) {
            // Interruption and bad JSON map to the connection message; an ExecutionException maps
            // to the internal-error message.
            gr.message = mActivity.getString(R.string.err_conexión);
            gr.codOperation = -1;
            gr.exception = true;
        } catch (ExecutionException e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1;
            gr.exception = true;
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_conexión);
            gr.codOperation = -1;
            gr.exception = true;
        }
        return gr;
    }

    /**
     * Removes the current user from local storage by passing an empty JSON object to
     * EliminarUsuarioActual. Any exception is caught here, and the method returns nothing.
     */
    public void EliminarUsuario(){
        GenericReturn gr = new GenericReturn();

        try {

            new ActualizarTablasDataBase(this.mActivity, funciones).EliminarUsuarioActual(new JSONObject());

        } catch(Exception e){
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1;
            gr.exception = true;
        }
    }
}

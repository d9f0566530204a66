/*
 * Signs a user in with a username and password: it builds a REST proxy, refreshes the device IP
 * kept on the shared ManagerApplication, sends the credentials with device data, and returns the
 * GenericReturn that ActualizarTablasDataBase builds from the JSON reply. Caught failures come
 * back as a GenericReturn with codOperation -1, exception set and a localized message instead of
 * being thrown.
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

public class IniciarSesion {
    private IProxy ProxyRest=null;
    private Activity mActivity;
    private DBAdapter dbAdapter;
    private Functions funciones;
    ManagerApplication appContext;

    public IniciarSesion(Activity mActivity){
        this.mActivity=null;
        this.dbAdapter=null;
        this.mActivity=mActivity;
        this.dbAdapter= DBManager.getInstance(this.mActivity);
        this.funciones=new Functions(this.mActivity);
        this.appContext=(ManagerApplication)this.mActivity.getApplication();
    }

    public GenericReturn IniciarSesion(String usuario, String contraseña){
        JSONObject respuesta;
        GenericReturn resultado=new GenericReturn();
        try{
            // Each call formats a fresh random UUID into the service URI, so every sign-in request
            // gets a new Proxy with its own address.
            ProxyRest=new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()),mActivity);
            // The IP is stored on the application object first and read back on the next line, so
            // other code sees the latest value.
            appContext.setIp(funciones.ObtenerIP());
            respuesta=ProxyRest.IniciarSesion(usuario,contraseña,appContext.getIp(),appContext.getIdDispositivo(),appContext.getNombreDispositivo(),appContext.getTipoDispositivo(),appContext.getSistemaOperativo());
            resultado=new ActualizarTablasDataBase(mActivity,funciones).ActualizarUsuario(respuesta,usuario,contraseña);
        }catch (InterruptedException e) {
            resultado.message=mActivity.getString(R.string.err_conexión);
            resultado.codOperation=-1;
            resultado.exception=true;
        } catch (ExecutionException e) {
            resultado.message=mActivity.getString(R.string.err_interno);
            resultado.codOperation=-1;
            resultado.exception=true;
        } catch (JSONException e) {
            resultado.message=mActivity.getString(R.string.err_conexión);
            resultado.codOperation=-1;
            resultado.exception=true;
        }
        return resultado;
    }
}

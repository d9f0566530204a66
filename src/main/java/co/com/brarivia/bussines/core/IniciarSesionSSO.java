/*
 * Handles single sign-on through two entry points: IniciarSesionSSO exchanges an SSO token plus
 * device data for a session stored through ActualizarTablasDataBase, and ValidarSesionSSO asks the
 * service whether a token is valid and stores the reply's token data. Both build a new Proxy per
 * call with a random UUID in the service URI. Each caught failure becomes a GenericReturn with
 * codOperation -1, exception set and a localized message instead of being thrown.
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

public class IniciarSesionSSO {
    private IProxy ProxyRest=null;
    private DBAdapter dbAdapter = null;
    private Functions funciones;
    ManagerApplication appContext;
    private Activity mActivity=null;

    public IniciarSesionSSO(Activity mActivity) {
        this.mActivity = mActivity;
        this.dbAdapter = DBManager.getInstance(this.mActivity);
        this.funciones = new Functions(this.mActivity);
        this.appContext = (ManagerApplication) this.mActivity.getApplication();
    }
    public GenericReturn IniciarSesionSSO(String token){
        JSONObject respuesta;
        GenericReturn resultado=new GenericReturn();
        try{
            ProxyRest=new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()),mActivity);
            // The IP is refreshed on the shared application object before the call reads it back;
            // unlike the password sign-in, the device name is not sent.
            appContext.setIp(funciones.ObtenerIP());
            respuesta=ProxyRest.IniciarSesionSSO(token,appContext.getIp(),appContext.getIdDispositivo(),appContext.getTipoDispositivo(),appContext.getSistemaOperativo());
            resultado=new ActualizarTablasDataBase(mActivity,funciones).ActualizarUsuario(respuesta);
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
    public GenericReturn ValidarSesionSSO(String token){
        JSONObject respuesta;
        GenericReturn resultado=new GenericReturn();
        try{
            boolean valido;
            ProxyRest=new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()),mActivity);
            respuesta=ProxyRest.ValidarTokenSSO(token,"");
            // A missing "Valido" key counts as invalid; when it is present its string goes through
            // Boolean.parseBoolean, so only "true" in any letter case gives true and values such
            // as "1" or "yes" give false.
            if(respuesta.has("Valido"))
                valido = Boolean.parseBoolean(respuesta.getString("Valido"));
            else
                valido=false;

            // The reply is stored even when the token is invalid; in that case the message and
            // exception flag are overwritten afterwards, while codOperation keeps whatever
            // ActualizarTokenSSO returned.
            resultado=new ActualizarTablasDataBase(mActivity,funciones).ActualizarTokenSSO(respuesta);
            if(!valido){
                resultado.message=mActivity.getString(R.string.err_token);
                resultado.exception=true;
            }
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
        } catch (Exception e) {
            // Any exception not matched by the three specific catches above gets the same
            // connection error as the interrupted and JSON cases.
            resultado.message=mActivity.getString(R.string.err_conexión);
            resultado.codOperation=-1;
            resultado.exception=true;
        }
        return resultado;
    }
}

/*
 * Writes user choices to the local database through the shared DBAdapter: sections, configuration,
 * saved news, recent items, advertising, usage records and the session token. GuardarNoticia also
 * logs each save or removal as a usage event through the hosting MasterActivity, so the Activity
 * passed in must be a MasterActivity when that method is used.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;
import android.os.Bundle;

import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Publicidad;
import co.com.brarivia.entities.Reciente;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.entities.Uso;
import co.com.brarivia.entities.Usuario;
import co.com.brarivia.ui.activities.MasterActivity;
import co.com.brarivia.util.Functions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InsertarDatos {
    private Activity mActivity;
    private DBAdapter dbAdapter;
    private Functions funciones;
    private ManagerApplication appContext;

    public InsertarDatos(Activity mActivity){
        this.dbAdapter=null;
        this.mActivity=null;
        this.mActivity=mActivity;
        this.funciones=new Functions(this.mActivity);
        this.appContext=(ManagerApplication)this.mActivity.getApplication();
        this.dbAdapter= DBManager.getInstance(this.mActivity);
    }
    public void ActualizarSeccion(Seccion seccion){ dbAdapter.updateUserSeccion(seccion); }

    public void ActualizarConfiguracion(Configuracion configuracion){
        dbAdapter.updateConfiguracion(configuracion);
    }
    public boolean GuardarNoticia(Noticia noticia, String titulo){
        // Saving is refused once 50 news items are already saved, while removing is always
        // allowed. Example: with 50 saved, a noticia whose getGuardada is "1" returns false with
        // nothing written or logged, whereas one with "0" is updated and logged as removed.
        if (noticia.getGuardada().equals("1") && dbAdapter.fetchNoticiasGuardadas().size() >= 50) {
            return false;
        }else{
            dbAdapter.updateGuardarNoticia(noticia);
            // The database is updated before logging, and any getGuardada value other than "0" is
            // logged as an add.
            if (noticia.getGuardada().equals("0")) {
            JSONObject metadata=((MasterActivity)mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.RemoverNoticiaFavorito,noticia.getTitulo());
            // The bundle takes the caller's titulo, while the metadata uses the noticia's own
            // title.
            Bundle bundle=((MasterActivity)mActivity).ObtenerBundleLogos(Constant.USOS_LOGOS.RemoverNoticiaFavorito.name(),"","",titulo,metadata.toString());
            ((MasterActivity)mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.RemoverNoticiaFavorito,bundle);
            } else
            {
                JSONObject metadata=((MasterActivity)mActivity).ObtenerMetadatasComunes(Constant.USOS_LOGOS.AgregarNoticiaFavorito,noticia.getTitulo());
                Bundle bundle=((MasterActivity)mActivity).ObtenerBundleLogos(Constant.USOS_LOGOS.AgregarNoticiaFavorito.name(),"","",titulo,metadata.toString());
                ((MasterActivity)mActivity).logUsuario.Enviar(Constant.USOS_LOGOS.AgregarNoticiaFavorito,bundle);
            }
            return true;
        }
    }
    public void GuardarReciente(Reciente reciente){
        // The adapter's create methods take lists, so the single item is wrapped in a one-element
        // list; ActualizarPublicidad does the same.
        List<Reciente> lstReciente=new ArrayList<>();
        lstReciente.add(reciente);
        dbAdapter.createReciente(lstReciente);
    }
    public void ActualizarPublicidad(Publicidad publicidad){
        List<Publicidad> lstPublicidad=new ArrayList<>();
        lstPublicidad.add(publicidad);
        dbAdapter.createPublicidad(lstPublicidad);
    }
    public void EliminarToken(){
        // The user row fetched with id 0 keeps its other fields; only the token is blanked before
        // the row is written back through createUsuario.
        Usuario usuario= dbAdapter.fetchUsuario(0L);
        usuario.setToken("");
        dbAdapter.createUsuario(usuario);
    }
    public void CrearUsos(Uso uso){
        dbAdapter.createUso(uso);
    }

    public void EliminarUltimosUsos(){
        dbAdapter.deleteUsoPrimeros20();
    }
}

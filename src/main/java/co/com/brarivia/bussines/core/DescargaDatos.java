package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.IProxy;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.communication.proxy.Proxy;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.util.Functions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps each web service call of the proxy in a GenericReturn. On success codOperation is 0,
 * message is empty and exception is false. On a caught failure codOperation is -1, exception is
 * true and message holds a localized error text.
 */
public class DescargaDatos {

    /** Objecto para conexion a los WS
     * */
    private IProxy ProxyRest  = null;

    /** Context de la activity que relizara la descarga.
     * */
    private Activity mActivity = null;

    private Functions funciones;
    private ManagerApplication appContext;
    private EnviarLog logUsuario;

    /** Constructor
    * */
    public DescargaDatos(Activity mActivity){
        this.mActivity = mActivity;
        funciones=new Functions(this.mActivity);
        // The hosting Activity's Application must be a ManagerApplication, or this cast throws
        // ClassCastException. The token, device type and device id sent by the calls below all
        // come from it.
        appContext = (ManagerApplication) this.mActivity.getApplication();
        logUsuario = new EnviarLog(this.mActivity);
    }

    /**
     * <b>Metodo para Descargar las secciones desde el servicio DownloadSecciones,
     *  del WS</b>
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
   public GenericReturn DescargarSecciones(){
        GenericReturn gr = new GenericReturn();
        try {
            // A new Proxy is built on every call, and the field only keeps the proxy of the last
            // call. The URI_Services resource is a format pattern filled with a fresh random UUID
            // each time, so no two requests get the same value.
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // The result is stored as returned, without looking at its content. codOperation 0
            // only means the proxy call finished without throwing; whatever the service reports
            // inside the JSON must be read from data.
            JSONObject obj = ProxyRest.DownloadSecciones();
            gr.message = "";
            gr.codOperation = 0;
            gr.data = obj;
            gr.exception = false;
        } catch (InterruptedException e) {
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
     * <b>Metodo para Descargar las noticias desde el servicio DownloadNoticia,
     *  del WS</b>
     * @param seccion con sus respectivos datos para la descarga.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarNoticias(Seccion seccion){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // The formatter is created per call because SimpleDateFormat is not safe to share
            // between threads. The pattern must match the stored fechaUltimoElemento text exactly,
            // or parse throws ParseException.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Dates before the floor of 2014-01-01 12:00:00 are raised to it before the request.
            // For example, "2013-06-30 08:00:00" is replaced by "2014-01-01 12:00:00", while
            // "2014-03-10 09:15:00" is kept. The caller's Seccion is changed in place, so the
            // raised date stays on that object after this call.
            if(formatter.parse(seccion.getFechaUltimoElemento()).before(formatter.parse("2014-01-01 12:00:00"))){
                seccion.setFechaUltimoElemento("2014-01-01 12:00:00");
            }
            // The date is read again after the clamp, so the service never receives a date earlier
            // than the floor.
            JSONObject obj = ProxyRest.DownloadNoticia(seccion.getFechaUltimoElemento());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ParseException e) {
            e.printStackTrace();
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los indicadores desde el servicio DownloadIndicadores,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarIndicadores() {
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.DownloadIndicadores();
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar las tasas de usura desde el servicio ObtenerTasasUsura,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarTablasUsura() {
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerTasasUsura();
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los tipos de repeticion desde el servicio ObtenerTipoRepeticion,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarTiposRepeticion(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // This call and the other token calls send the session token held by
            // ManagerApplication. Sections, news, indicators, usury rates, events, news HTML, zip,
            // search and log are sent without it.
            JSONObject obj = ProxyRest.ObtenerTipoRepeticion(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los tipos de personeria desde el servicio ObtenerTipoPersoneria,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarTiposPersoneria(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerTipoPersoneria(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los tipos de aviso desde el servicio ObtenerTipoAviso,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarTiposAviso(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerTipoAviso(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los tipos de evento desde el servicio ObtenerTipoEvento,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarTiposEvento(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerTipoEvento(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los tipos de identificacion desde el servicio ObtenerTipoIdentificacion,
     * del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarTiposIdentificacion(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerTipoIdentificacion(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar Tipos de obligaciones desde el servicio ObtenerObligaciones,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarObligaciones(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerObligaciones(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar las empresas asociadas al usuario desde el servicio ObtenerEmpresas,
     *  del WS</b>
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarEmpresas(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ObtenerEmpresas(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Descargar los eventos obligaciones de una empresa, desde el servicio DownloadEventosLegis,
     * del WS</b>
     *
     * @param idEmpresa de la empresa a la cual se desean descargar los eventos.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarEventos(String idEmpresa){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // idEmpresa is forwarded unchanged; no check for null or empty is made here.
            JSONObject obj = ProxyRest.DownloadEventosLegis(idEmpresa);
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para Obtener ruta relativa de una nota a través del servicio ConsultarHTMLNoticia,del WS</b>
     *
     * @param idNoticia identificador de la noticia de la cual  se desea obtener el HTML por su ruta.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn ConsultarHTMLNoticia(String idNoticia){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.ConsultarHTMLNoticia(idNoticia);
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (Exception e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
            try {
                // On failure data becomes an object whose RutaHtml key holds an empty string.
                // Callers that read RutaHtml therefore get a JSONObject instead of null data. The
                // replace turns the literal "x" into that empty value before parsing.
                gr.data = new JSONObject("{\"RutaHtml\":\"x\"}".replace("x",""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return gr;
    }

    /**
     * <b>Metodo para descargar la noticia en html por su ruta relativa, a traves del servicio GetHtmlNoticia,del WS</b>
     *
     *
     * @param idNoticia identificador de la noticia que se desea descargar.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn ObtenerHtmlNoticia(String idNoticia){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            JSONObject obj = ProxyRest.GetHtmlNoticia(idNoticia);
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (Exception e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
            try {
                // The same fallback with the RutaHtml key is used here, so callers of both HTML
                // methods can read the result the same way on failure.
                gr.data = new JSONObject("{\"RutaHtml\":\"x\"}".replace("x",""));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return gr;
    }

    /**
     * <b>Metodo para descargar las imagenes (archivo comprimido en formato zip) por noticia,a traves del servicio
     * GetZipNoticias,del WS</b>
     *
     * @param seccion seccion la cual posee información para la descarga de imagenes.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn ObtenerZipNoticia(Seccion seccion){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // Unlike DescargarNoticias, this sends fechaUltimoElemento without the 2014 floor. It
            // only gets the clamped value if DescargarNoticias already changed the same Seccion.
            JSONObject obj = ProxyRest.GetZipNoticias(seccion.getFechaUltimoElemento());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (Exception e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }
        return gr;
    }

    /**
     * <b>Metodo para enviar los errores al servicio EnviarLog, del WS</b>
     *
     * @param array array del log.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn EnviarLog(JSONArray array){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // The log array is sent together with the device type from ManagerApplication.
            JSONObject obj = ProxyRest.EnviarLog(appContext.getTipoDispositivo(), array);
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }
        return gr;
    }

    /**
     * <b>Metodo para validar el token desde el servicio ValidarGuidSesion, del WS</b>
     *
     *
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn ValidarGuidSesion(){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // The outcome of the token validation comes back inside data. codOperation 0 here does
            // not mean the token was accepted.
            JSONObject obj = ProxyRest.ValidarGuidSesion(appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }
        return gr;
    }

    /**
     * <b>Metodo para la descarga de todas las listas maestras desde el servicio ObtenerTodasLasListas, del WS</b>
     *
     * @param fecha fecha de la última actualización
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn DescargarCalendarioUVT(String fecha){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // This sends the device type, the given date of the last update and the session token
            // to ObtenerTodasLasListas. fecha is passed as given, with no format check or floor.
            JSONObject obj = ProxyRest.ObtenerTodasLasListas(appContext.getTipoDispositivo(), fecha, appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para la descarga de jsons por termino de busqueda desde el servicio BuscarTermino, del WS</b>
     *
     * @param termino termino de busqueda.
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn BuscarTermino(String termino){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // The search term is forwarded unchanged; no trimming or empty check is done here.
            JSONObject obj = ProxyRest.BuscarTermino(termino);
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;
    }

    /**
     * <b>Metodo para la configuración de las preferencias por usuario a través del servicio
     * ConfigurarNotificaciones, del WS</b>
     *
     * @param valor1 configuración 1
     * @param valor2 configuración 2
     * @param valor3 configuración 3
     * @param valor4 configuración 4
     * @return GenericReturn - Objeto que contiene los datos de respuesta de la descarga.
     */
    public GenericReturn ConfigurarNotificaciones(String valor1, String valor2, String valor3, String valor4){
        GenericReturn gr = new GenericReturn();
        try {
            ProxyRest = new Proxy(String.format(mActivity.getString(R.string.URI_Services), UUID.randomUUID().toString()), mActivity);
            // The four values are sent in the order given, followed by the device id and the
            // session token.
            JSONObject obj = ProxyRest.ConfigurarNotificaciones(valor1,valor2,valor3,valor4,appContext.getIdDispositivo(),appContext.getToken());
            gr.message="";
            gr.codOperation=0;
            gr.data=obj;
            gr.exception=false;
        } catch (InterruptedException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (ExecutionException e) {
            gr.message=mActivity.getString(R.string.err_interno);
            gr.codOperation=-1;
            gr.exception=true;
        } catch (JSONException e) {
            gr.message=mActivity.getString(R.string.err_conexión);
            gr.codOperation=-1;
            gr.exception=true;
        }

        return gr;

    }
}

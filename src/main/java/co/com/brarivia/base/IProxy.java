package co.com.brarivia.base;

import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server operations of the app. Every method declares InterruptedException and ExecutionException,
 * the checked pair Future.get throws, plus JSONException, so each caller must handle all three.
 */
public interface IProxy {
    /**
     * All seven arguments are Strings, so a swapped order still compiles; keep the order exactly
     * as declared.
     */
    JSONObject IniciarSesion(String usuario, String clave, String idDispositivo, String tipoDispositivo, String sistemaOperativo, String nombreDispositivo, String ip) throws InterruptedException, ExecutionException, JSONException;
    /**
     * Takes a token instead of clave and omits sistemaOperativo and nombreDispositivo; ip is the
     * fifth argument here, not the seventh.
     */
    JSONObject IniciarSesionSSO(String usuario, String token, String idDispositivo, String tipoDispositivo,String ip) throws InterruptedException, ExecutionException, JSONException;
    JSONObject ValidarGuidSesion(String guidSesion) throws InterruptedException, ExecutionException, JSONException;
    JSONObject CerrarSesion(String guidSesion, String usuario) throws InterruptedException, ExecutionException, JSONException;
    JSONObject CerrarSesionSSO(String guidSesion, String usuario) throws InterruptedException, ExecutionException, JSONException;

    /**
     * The only call that returns a plain String instead of a JSONObject.
     */
    String getIP() throws InterruptedException, ExecutionException, JSONException;


    JSONObject ObtenerTodasLasListas(String idDispositivos, String sistema, String guidSesion) throws InterruptedException, ExecutionException, JSONException;
    /**
     * This, DownloadIndicadores and ObtenerTasasUsura take no session GUID and no user.
     */
    JSONObject DownloadSecciones() throws InterruptedException, ExecutionException, JSONException;
    JSONObject GetZipNoticias(String idBuscar)throws InterruptedException, ExecutionException, JSONException;
    JSONObject GetHtmlNoticia(String idNoticia) throws InterruptedException, ExecutionException, JSONException;
    JSONObject ConsultarHTMLNoticia(String idNoticia) throws InterruptedException, ExecutionException, JSONException;
    JSONObject DownloadEventosLegis(String guidSesion) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ValidarTokenSSO(String usuario, String token) throws InterruptedException, ExecutionException, JSONException;


    JSONObject BuscarTermino(String termino) throws InterruptedException, ExecutionException, JSONException;
    JSONObject DownloadIndicadores() throws InterruptedException, ExecutionException, JSONException;
    JSONObject DownloadNoticia(String idNoticia) throws InterruptedException, ExecutionException, JSONException;
    /**
     * The only call taking a JSONArray; every other argument in this interface is a String.
     */
    JSONObject EnviarLog(String mensaje, JSONArray archivos) throws InterruptedException, ExecutionException, JSONException;
    JSONObject ObtenerTasasUsura() throws InterruptedException, ExecutionException, JSONException;

    /**
     * These lookups take only the session GUID; ObtenerObligacionesEmpresa instead takes idEmpresa
     * and usuario.
     */
    JSONObject ObtenerTipoEvento(String GUID) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ObtenerTipoRepeticion(String GUID) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ObtenerTipoAviso(String GUID) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ObtenerTipoIdentificacion(String GUID) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ObtenerObligaciones(String GUID) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ObtenerTipoPersoneria(String GUID) throws InterruptedException, ExecutionException, JSONException;

    JSONObject ObtenerEmpresas(String GUID) throws InterruptedException, ExecutionException, JSONException;


    /**
     * activo is passed as a String, not a boolean.
     */
    JSONObject ConfigurarNotificaciones(String GuidSesion, String idDispositivo, String tipoDispositivo, String sistemaOperativo, String nombreDispositivo, String activo) throws InterruptedException, ExecutionException, JSONException;

    /**
     * METODO PARA BORRAR EVENTO DEL CALENDARIO
     * @param GUID GUID DE INICIO DE SESION
     * @param idEvento IDENTIFICADOR DEL EVENTO
     * @param usuario USUARIO QUE ESTA BORRANDO EL EVENTO
     */
    JSONObject BorrarEvento(String GUID, String idEvento, String usuario) throws InterruptedException, ExecutionException, JSONException;


    /**
     * METODO PARA EDITAR UN EVENTO DEL CALENDARIO
     */
    JSONObject EditarEvento(String GUID, String idEvento, String tipoEvento, String FechaI, String FechaF, String horaI, String horaF,
                            String titulo, String descripcion, String empresa, String repeticion, String rInicial, String rFinal,
                            String notificacion, String prioridad, String informacion, String observaciones, String obligacion,
                            String usuario) throws InterruptedException, ExecutionException, JSONException;

    /**
     * METODO PARA CREAR UN  EVENTO EN EL CALENDARIO
     */
    JSONObject CrearEvento(String GUID, String titulo, String FechaI, String FechaF, String horaI, String horaF, String descripcion, String empresa,
                           String tipoEvento, String repeticion, String rInicial, String rFinal, String lugar, String link,
                           String recordatorio, String notificacion, String prioridad, String observaciones, String obligacion) throws InterruptedException, ExecutionException, JSONException;


    /**
     * METODO PARA BORRAR DETALLE DEL EVENTO DEL CALENDARIO
     * @param GUID GUID DE INICIO DE SESION
     * @param idItem IDENTIFICADOR DEL EVENTO
     * @param usuario USUARIO QUE ESTA BORRANDO EL EVENTO
     */
    JSONObject BorrarDetalleEvento(String GUID, String idItem, String usuario) throws InterruptedException, ExecutionException, JSONException;


    /**
     * METODO PARA EDITAR UN DETALLE EVENTO DEL CALENDARIO
     * @param GUID GUID DE INICIO DE SESION
     * @param idItem IDENTIFICADOR DEL EVENTO
     * @param idDetalle DETALLE DEL EVENTO ( AVISO O RECORDATORIOS )
     * @param descripcion DESCRIPCION DEL EVENTO
     * @param notificacion TIPO DE NOTIFICACION
     */
    JSONObject EditarDetalleEvento(String GUID, String idItem, String idDetalle, String notificacion, String descripcion) throws InterruptedException, ExecutionException, JSONException;


    /**
     * METODO PARA RETORNAR LAS OBLIGACIONES DE LA EMPRESA
     * @param idEmpresa ID DE LA EMPRESA
     */
    JSONObject ObtenerObligacionesEmpresa(String idEmpresa, String usuario) throws InterruptedException, ExecutionException, JSONException;


    /**
     * METODO PARA RETORNAR LOS EVENTOS QUE ESTA RELACIONAR AL USUARIO
     * @param GUID GUID DE INICIO DE SESION
     */
    JSONObject ObtenerEventos(String GUID, String usuario, String filtroTipoEvento, String filtroEmpresa, String filtroObligacion) throws InterruptedException, ExecutionException, JSONException;


    /**
     * ubicacion comes after usuario here and in EditarEmpresa, not next to direccion.
     */
    JSONObject CrearEmpresa(String GUID, String razonSocial, String nit, String digito, String personeria, String direccion, String telefono,
                            String email, String usuario, String ubicacion) throws InterruptedException, ExecutionException, JSONException;

    /**
     * Takes idEmpresa first and no session GUID, unlike CrearEmpresa and BorrarEmpresa.
     */
    JSONObject EditarEmpresa(String idEmpresa, String razonSocial, String nit, String digito, String personeria, String direccion, String telefono,
                             String email, String usuario, String ubicacion) throws InterruptedException, ExecutionException, JSONException;

    /**
     * Same argument order as BorrarEvento: session GUID, then the item id, then usuario.
     */
    JSONObject BorrarEmpresa(String GUID, String idEmpresa, String usuario) throws InterruptedException, ExecutionException, JSONException;

}

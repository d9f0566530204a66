/*
 * Wraps one remote endpoint as a set of blocking request methods. Each call builds a JSON object
 * whose "Funcion" key names the remote operation and adds that operation's arguments. It then
 * sends the serialized text to the stored URI through a fresh RestServices made from the stored
 * Activity, and parses the text reply into a JSONObject. Several methods rewrite the raw reply
 * before parsing: they rename quoted "Id" tokens to "_id", substitute one host name for another,
 * or lower-case everything, so callers must read keys in that rewritten form. The object keeps no
 * session state and imposes no call order of its own; session methods take the guid as an
 * argument, and getIP alone sends the bare URI through doInBackground.
 */
package co.com.brarivia.communication.proxy;

import android.app.Activity;
import android.util.Log;

import co.com.brarivia.base.IProxy;
import co.com.brarivia.communication.service.RestServices;

import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * No method here catches anything. A JSONException from an unparseable reply, and any exception
 * raised inside RestServices, propagates straight to the caller.
 */
public class Proxy implements IProxy {

	/**
	 * Endpoint address every request goes to; the empty initial value is always overwritten by the
	 * constructor, which is the only place this field is written.
	 */
	private String URI = "";
	/**
	 * Handed to each RestServices built per call and held for the Proxy's whole lifetime; it is
	 * never replaced after construction.
	 */
	private Activity mActivity;

	/**
	 * Constructor de la clase
	 * 
	 * @param uri
	 *            Es la URI del servicio que se va a consultar
	 */
	public Proxy(String uri, Activity activity) {
		this.URI = uri;
		this.mActivity = activity;
	}

	@Override
	public String getIP() throws InterruptedException, ExecutionException,
			JSONException {
		String URL;
		// Called directly, so it runs on the caller's thread and blocks until it returns. The URI
		// alone is its argument, no JSON body is built, and its String result is returned
		// unchanged.
		URL = new RestServices(mActivity).doInBackground(URI);
		return URL;
	}

	@Override
	public JSONObject DownloadSecciones() throws InterruptedException,
			ExecutionException, JSONException {
		// A new RestServices is created for every request; none is shared between calls or kept in
		// a field.
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		// Every operation posts to the same URI, so this key alone distinguishes the operations in
		// the request body.
		data.put("Funcion", "ObtenerSecciones");

		// The rename is plain text replacement on the whole reply before parsing. It hits any
		// string that is exactly "Id", whether key or value, and leaves longer names alone:
		// {"Id":3,"IdSeccion":7} becomes {"_id":3,"IdSeccion":7}.
		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		// Throws JSONException when the reply text is not a single JSON object, for example a
		// top-level array or an HTML error page.
		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject DownloadNoticia(String FechaUltimoElemento)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		data.put("Funcion", "ContenidoNuevo");
		// Sent as given; with org.json, putting a null value leaves the key out of the body
		// instead of sending a JSON null.
		data.put("FechaUltimoElemento", FechaUltimoElemento);

		// Two independent text rewrites: the Id rename, then a substitution of the first host name
		// by the second wherever it appears in the reply, such as inside URL strings. Their order
		// does not matter because neither pattern contains the other.
		String xml = rest
				.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"")
				.replace("staging.news-site.example",
						"www.news-site.example");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject DownloadIndicadores() throws InterruptedException,
			ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		data.put("Funcion", "Indicadores");

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject DownloadEventosLegis(String FechaUltimoElemento)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		data.put("Funcion", "Eventos");
		data.put("FechaUltimoElemento", FechaUltimoElemento);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		// Same request shape as DownloadNoticia, but with the "Eventos" function and no host
		// rewrite; the date cursor travels under the same FechaUltimoElemento key.
		return new JSONObject(xml);
	}

	@Override
	public JSONObject GetHtmlNoticia(String IdNoticia)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		data.put("Funcion", "ObtenerNoticia");
		data.put("IdNoticia", IdNoticia);

		// Only the host is rewritten here, so keys named "Id" in this reply stay as they are.
		// ConsultarHTMLNoticia, by contrast, sends the same IdNoticia field under another function
		// and applies both rewrites.
		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("staging.news-site.example",
						"www.news-site.example");

		return new JSONObject(xml);
	}

	@Override
	public JSONObject ConsultarHTMLNoticia(String IdNoticia)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		data.put("Funcion", "ContenidoUno");
		data.put("IdNoticia", IdNoticia);

		String xml = rest
				.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"")
				.replace("staging.news-site.example",
						"www.news-site.example");

		return new JSONObject(xml);
	}

	@Override
	public JSONObject GetZipNoticias(String FechaUltimoElemento)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);

		JSONObject data = new JSONObject();
		data.put("Funcion", "ObtenerNoticias");
		data.put("FechaUltimoElemento", FechaUltimoElemento);

		// The reply is parsed untouched, with no Id rename and no host rewrite.
		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		return new JSONObject(xml);
	}

	@Override
	public JSONObject EnviarLog(String TipoDispositivo, JSONArray ArrayUsos)
			throws InterruptedException, ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "RegistrarUso");
		data.put("TipoDispositivo", TipoDispositivo);
		// ArrayUsos is a JSONArray, so it is embedded as a nested array,
		// "ArrayUsos":[{...},{...}], rather than as a quoted string.
		data.put("ArrayUsos", ArrayUsos);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		return new JSONObject(xml);
	}

	@Override
	public JSONObject IniciarSesion(String Usuario, String Clave, String IP,
			String IdDispositivo, String NombreDispositivo,
			String TipoDispositivo, String SistemaOperativo)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "IniciarSesion");
		data.put("Usuario", Usuario);
		data.put("Clave", Clave);
		data.put("IP", IP);
		data.put("IdDispositivo", IdDispositivo);
		data.put("NombreDispositivo", NombreDispositivo);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("SistemaOperativo", SistemaOperativo);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		// Runs only after the parse above succeeds, so an unparseable reply throws without ever
		// being logged. Only the reply is logged here, not the request body.
		Log.e("IniciarSesion", xml);
		return jdata;
	}

	@Override
	public JSONObject CerrarSesion(String GuidSesion, String IdDispositivo)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "CerrarSesion");
		data.put("GuidSesion", GuidSesion);
		data.put("IdDispositivo", IdDispositivo);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		// Same order as IniciarSesion: parse first, then log, so a malformed reply never reaches
		// the log.
		Log.e("CerrarSesion", xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerTasasUsura() throws InterruptedException,
			ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "ObtenerTablaTasas");

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerTipoRepeticion(String guid)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "TipoRepeticion");
		// The session guid travels under GuidSesion here and in the lookup methods that follow;
		// because nothing is stored on the object, every caller must pass it in.
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerTipoPersoneria(String guid)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "TipoPersoneria");
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerTipoAviso(String guid) throws InterruptedException,
			ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "TipoAviso");
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerTipoEvento(String guid)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// The method name and the remote function differ: ObtenerTipoEvento asks for "TipoFecha".
		data.put("Funcion", "TipoFecha");
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerTipoIdentificacion(String guid)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "TipoIdentificacion");
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerObligaciones(String guid)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "Obligaciones");
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerEmpresas(String guid) throws InterruptedException,
			ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "ObtenerEmpresas");
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");
		// Logged before parsing, so the raw reply, already carrying the Id rename, reaches the log
		// even when the parse below throws.
		Log.e("ObtenerEmpresas", xml);

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerObligacionesEmpresa(String guid,
			String IdEmpresa) throws InterruptedException, ExecutionException,
			JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "ObligacionesEmpresa");
		data.put("GuidSesion", guid);
		data.put("IdEmpresa", IdEmpresa);

		// No Id rename here, unlike ObtenerEmpresas, so keys named "Id" in this reply keep that
		// spelling.
		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ObtenerEventos(String guid, String FechaInicialEvento,
			String FechaFinalEvento, String ArrayEmpresas, String UltimaFechaEvento)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "EventosPorRangoFechas");
		data.put("FechaInicialEvento", FechaInicialEvento);
		data.put("FechaFinalEvento", FechaFinalEvento);
		data.put("GuidSesion", guid);
		// ArrayEmpresas is a String, so org.json sends it as a quoted JSON string. Passing "[1,2]"
		// yields "ArrayEmpresas":"[1,2]", not a nested array.
		data.put("ArrayEmpresas", ArrayEmpresas);
		data.put("UltimaFechaEvento", UltimaFechaEvento);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());
		// Both the request body and the raw reply are logged before parsing, so both appear even
		// if the parse throws.
		Log.e("EventosPorRangoFechas", data.toString());
		Log.e("EventosPorRangoFechas", xml);

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ValidarGuidSesion(String guid)
			throws InterruptedException, ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "ValidarGuidSesion");
		data.put("GuidSesion", guid);

		// The whole reply is lower-cased before parsing, keys and string values alike. A reply
		// such as {"Valido":"Si","Guid":"AB12"} becomes {"valido":"si","guid":"ab12"}, so callers
		// must look keys up in lower case and compare values in lower case.
		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.toLowerCase();

		JSONObject jdata = new JSONObject(xml);
		Log.e("ValidarGuidSesion", xml);
		return jdata;
	}

	@Override
	public JSONObject CrearEmpresa(String IdEmpresa, String NombreEmpresa,
			String CodTipoPersoneria, String TID, String NID,
			String DigitoVerificacion, String ListaObligaciones,
			String UltimaFechaEvento, String TipoDispositivo,
			String guid) throws InterruptedException, ExecutionException,
			JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// Sends the same function name and exactly the same fields as EditarEmpresa; the two
		// methods differ only in their log tag. Anything that separates creating from editing must
		// therefore come from the field values, such as IdEmpresa.
		data.put("Funcion", "EditarCrearEmpresa");
		data.put("IdEmpresa", IdEmpresa);
		data.put("NombreEmpresa", NombreEmpresa);
		data.put("CodTipoPersoneria", CodTipoPersoneria);
		data.put("TID", TID);
		data.put("NID", NID);
		data.put("DigitoVerificacion", DigitoVerificacion);
		// ListaObligaciones is a String, so it goes out as a quoted JSON string, not as a nested
		// array.
		data.put("ListaObligaciones", ListaObligaciones);
		data.put("UltimaFechaEvento", UltimaFechaEvento);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		// Parsed before logging, so a malformed reply throws here and neither the request nor the
		// reply is logged.
		JSONObject jdata = new JSONObject(xml);
		Log.e("CrearEmpresa", data.toString());
		Log.e("CrearEmpresa", xml);
		return jdata;
	}

	@Override
	public JSONObject EditarEmpresa(String IdEmpresa, String NombreEmpresa,
			String CodTipoPersoneria, String TID, String NID,
			String DigitoVerificacion, String ListaObligaciones,
			String UltimaFechaEvento, String TipoDispositivo,
			String guid) throws InterruptedException, ExecutionException,
			JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// For equal arguments this builds the same body as CrearEmpresa.
		data.put("Funcion", "EditarCrearEmpresa");
		data.put("IdEmpresa", IdEmpresa);
		data.put("NombreEmpresa", NombreEmpresa);
		data.put("CodTipoPersoneria", CodTipoPersoneria);
		data.put("TID", TID);
		data.put("NID", NID);
		data.put("DigitoVerificacion", DigitoVerificacion);
		data.put("ListaObligaciones", ListaObligaciones);
		data.put("UltimaFechaEvento", UltimaFechaEvento);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		Log.e("EditarEmpresa", data.toString());
		Log.e("EditarEmpresa", xml);
		return jdata;
	}

	@Override
	public JSONObject BorrarEmpresa(String IdEmpresa, String TipoDispositivo,
			String guid) throws InterruptedException, ExecutionException,
			JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "BorrarEmpresa");
		data.put("GuidSesion", guid);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("IdEmpresa", IdEmpresa);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		// Logged before parsing, so the raw reply is recorded even when it is not valid JSON.
		Log.e("BorrarEmpresa", xml);
		return new JSONObject(xml);
	}

	@Override
	public JSONObject CrearEvento(String idEvento, String tituloEvento,
			String lugarEvento, String fechaInicio, String fechaFinal,
			String descripcionEvento, String tipoRepeticion,
			String minNotificacion, String correoNotificacion,
			String appNotificacion, String idEmpresa, String nextDiaHabil,
			String tipoFecha, String tipoDispositivo,
			String fechaULTModigicacion, String dias, String diaRecurrencia,
			String mesAnual, String guid) throws InterruptedException,
			ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// Same function name and same fields as EditarEvento, and even the same log tag, so the
		// two methods produce identical requests and identical log lines.
		data.put("Funcion", "EditarCrearEvento");
		// Parameter names differ from wire keys: fechaInicio goes as FechaInicialEvento,
		// minNotificacion as MinAvisoEvento, nextDiaHabil as ForzarDiaHabil, fechaULTModigicacion
		// as RepeticionesEvento, dias as ListaDiasRepeticion, diaRecurrencia as DiaRepeticion and
		// mesAnual as MesRepeticion.
		data.put("IdEvento", idEvento);
		data.put("TituloEvento", tituloEvento);
		data.put("LugarEvento", lugarEvento);
		data.put("FechaInicialEvento", fechaInicio);
		data.put("FechaFinalEvento", fechaFinal);
		data.put("DescripcionEvento", descripcionEvento);
		data.put("TipoRepeticionEvento", tipoRepeticion);
		data.put("MinAvisoEvento", minNotificacion);
		data.put("NotificacionCorreoEvento", correoNotificacion);
		data.put("NotificacionMovilEvento", appNotificacion);
		data.put("IdEmpresa", idEmpresa);
		data.put("ForzarDiaHabil", nextDiaHabil);
		data.put("TipoFecha", tipoFecha);
		data.put("TipoDispositivo", tipoDispositivo);
		data.put("RepeticionesEvento", fechaULTModigicacion);
		data.put("ListaDiasRepeticion", dias);
		data.put("DiaRepeticion", diaRecurrencia);
		data.put("MesRepeticion", mesAnual);
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		Log.e("EditarCrearEvento", data.toString());
		Log.e("EditarCrearEvento", xml);
		return jdata;
	}

	@Override
	public JSONObject EditarEvento(String idEvento, String tituloEvento,
			String lugarEvento, String fechaInicio, String fechaFinal,
			String descripcionEvento, String tipoRepeticion,
			String minNotificacion, String correoNotificacion,
			String appNotificacion, String idEmpresa, String nextDiaHabil,
			String tipoFecha, String tipoDispositivo,
			String fechaULTModigicacion, String dias, String diaRecurrencia,
			String mesAnual, String guid) throws InterruptedException,
			ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// Identical to CrearEvento, so anything that separates an edit from a creation must come
		// from the field values, such as idEvento.
		data.put("Funcion", "EditarCrearEvento");
		data.put("IdEvento", idEvento);
		data.put("TituloEvento", tituloEvento);
		data.put("LugarEvento", lugarEvento);
		data.put("FechaInicialEvento", fechaInicio);
		data.put("FechaFinalEvento", fechaFinal);
		data.put("DescripcionEvento", descripcionEvento);
		data.put("TipoRepeticionEvento", tipoRepeticion);
		data.put("MinAvisoEvento", minNotificacion);
		data.put("NotificacionCorreoEvento", correoNotificacion);
		data.put("NotificacionMovilEvento", appNotificacion);
		data.put("IdEmpresa", idEmpresa);
		data.put("ForzarDiaHabil", nextDiaHabil);
		data.put("TipoFecha", tipoFecha);
		data.put("TipoDispositivo", tipoDispositivo);
		data.put("RepeticionesEvento", fechaULTModigicacion);
		data.put("ListaDiasRepeticion", dias);
		data.put("DiaRepeticion", diaRecurrencia);
		data.put("MesRepeticion", mesAnual);
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		Log.e("EditarCrearEvento", data.toString());
		Log.e("EditarCrearEvento", xml);
		return jdata;
	}

	@Override
	public JSONObject BorrarEvento(String idEvento, String TipoDispositivo,
			String guid) throws InterruptedException, ExecutionException,
			JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "BorrarEvento");
		data.put("GuidSesion", guid);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("IdEvento", idEvento);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		// Raw reply logged before parsing, matching BorrarEmpresa.
		Log.e("BorrarEvento", xml);
		return new JSONObject(xml);
	}

	@Override
	public JSONObject EditarDetalleEvento(String idDetalleEvento,
			String fechaInicio, String fechaFinal,
			String fechaRecurrencia_Evento, String guid)
			throws InterruptedException, ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// The body carries only the detail id, the two dates and the session guid.
		data.put("Funcion", "EditarDetalleEvento");
		data.put("IdDetalleEvento", idDetalleEvento);
		data.put("FechaInicialEvento", fechaInicio);
		data.put("FechaFinalEvento", fechaFinal);
		data.put("GuidSesion", guid);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		// Parsed first, then both the body and the reply are logged, so a malformed reply throws
		// unlogged.
		JSONObject jdata = new JSONObject(xml);
		Log.e("EditarDetalleEvento", data.toString());
		Log.e("EditarDetalleEvento", xml);
		return jdata;
	}

	@Override
	public JSONObject BorrarDetalleEvento(String idDetalleEvento,
			String TipoDispositivo, String guid) throws InterruptedException,
			ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "BorrarDetalleEvento");
		data.put("GuidSesion", guid);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("IdDetalleEvento", idDetalleEvento);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		// Uses the "BorrarEvento" tag, so entries from this method and from BorrarEvento share one
		// tag in the log.
		Log.e("BorrarEvento", xml);
		return new JSONObject(xml);
	}

	@Override
	public JSONObject ObtenerTodasLasListas(String TipoDispositivo,
			String FechaUltimoElemento, String guid)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "TodasLasListas");
		data.put("FechaUltimoElemento", FechaUltimoElemento);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("GuidSesion", guid);

		// The Id rename is applied before both logging and parsing, so the logged reply already
		// shows "_id" keys.
		String xml = rest.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"");

		// Request and reply are logged before parsing, so they are recorded even when the parse
		// throws.
		Log.e("TodasLasListas", data.toString());
		Log.e("TodasLasListas", xml);

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject BuscarTermino(String termino)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "BuscarTermino");
		// Sent as typed; quotes and backslashes in the term are escaped by org.json when the body
		// is serialized.
		data.put("Termino", termino);

		// Both rewrites apply, as in DownloadNoticia: the Id rename and the host substitution.
		String xml = rest
				.makeHttpRequestPostEntity(URI, data.toString())
				.replace("\"Id\"", "\"_id\"")
				.replace("staging.news-site.example",
						"www.news-site.example");

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject ConfigurarNotificaciones(String TokenNotificar,
			String Notificar, String DiasNotificarObligaciones,
			String TemasNotificar, String IdDispositivo, String guid)
			throws InterruptedException, ExecutionException, JSONException {

		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// Every setting is a String, so a numeric-looking value such as DiasNotificarObligaciones
		// "3" is sent quoted, "3", not as a number. The reply gets no rewrite and no logging.
		data.put("Funcion", "ConfigurarNotificaciones");
		data.put("GuidSesion", guid);
		data.put("TokenNotificar", TokenNotificar);
		data.put("Notificar", Notificar);
		data.put("DiasNotificarObligaciones", DiasNotificarObligaciones);
		data.put("TemasNotificar", TemasNotificar);
		data.put("IdDispositivo", IdDispositivo);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		return jdata;
	}

	@Override
	public JSONObject IniciarSesionSSO(String CodigoSSO, String IP,
			String IdDispositivo, String TipoDispositivo,
			String SistemaOperativo) throws InterruptedException,
			ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// A code takes the place of user and password; the remaining device fields match
		// IniciarSesion except NombreDispositivo, which is not sent.
		data.put("Funcion", "IniciarSesionSSO");
		data.put("CodigoSSO", CodigoSSO);
		data.put("IP", IP);
		data.put("IdDispositivo", IdDispositivo);
		data.put("TipoDispositivo", TipoDispositivo);
		data.put("SistemaOperativo", SistemaOperativo);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		// Logged only after a successful parse, as in IniciarSesion.
		Log.e("IniciarSesionSSO", xml);
		return jdata;
	}

	@Override
	public JSONObject CerrarSesionSSO(String GuidSesion, String IdDispositivo)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		// Mirrors CerrarSesion with a different function name and the same two fields.
		data.put("Funcion", "CerrarSesionSSO");
		data.put("GuidSesion", GuidSesion);
		data.put("IdDispositivo", IdDispositivo);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		Log.e("CerrarSesionSSO", xml);
		return jdata;
	}

	@Override
	public JSONObject ValidarTokenSSO(String GuidSesion, String DatosRetorno)
			throws InterruptedException, ExecutionException, JSONException {
		RestServices rest = new RestServices(mActivity);
		JSONObject data = new JSONObject();

		data.put("Funcion", "ValidarTokenSSO");
		data.put("GuidSesion", GuidSesion);
		// DatosRetorno is a String and goes out quoted; the reply is parsed untouched and logged
		// only after a successful parse.
		data.put("DatosRetorno", DatosRetorno);

		String xml = rest.makeHttpRequestPostEntity(URI, data.toString());

		JSONObject jdata = new JSONObject(xml);
		Log.e("ValidarTokenSSO", xml);
		return jdata;
	}

}

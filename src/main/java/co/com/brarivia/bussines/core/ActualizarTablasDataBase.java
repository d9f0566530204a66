/*
 * Turns JSON responses from the remote services into rows of the local database through DBAdapter,
 * and keeps the session held by ManagerApplication in step with those rows. Each public method
 * takes one parsed response, writes the entities it carries and reports the outcome in a
 * GenericReturn: codOperation is 0 on success and -1 on failure, and message holds either a server
 * text or a localized error string. Most service handlers first check "Completo", then renew or
 * clear the token of the single stored user with id 0, and then store the received items. The
 * incremental handlers store an item by deleting the row with the same id and inserting it again
 * when "Activo" is true, and they delete it when "Activo" is false. The helpers at the end expand
 * an event header into dated EventoDetalle occurrences and move them off weekends and stored
 * holidays when asked. Every method of an instance shares the two DateFormat fields, so one
 * instance should not be used from several threads at once.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.AnioUVT;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.EventoCabecera;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.Festivo;
import co.com.brarivia.entities.Indicador;
import co.com.brarivia.entities.InteresMoratorio;
import co.com.brarivia.entities.LeyUVT;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.RangoUVT;
import co.com.brarivia.entities.RedondeoUVT;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.entities.SeccionNoticia;
import co.com.brarivia.entities.TipoAviso;
import co.com.brarivia.entities.TipoEvento;
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.entities.TipoPersoneria;
import co.com.brarivia.entities.TipoRepeticion;
import co.com.brarivia.entities.Usuario;
import co.com.brarivia.entities.Uvt;
import co.com.brarivia.util.Functions;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only the references set in the constructor and works directly on dbAdapter. No method here
 * opens a transaction of its own, so when a method fails partway, the writes it already made stay
 * in the database.
 */
public class ActualizarTablasDataBase {
    private Activity mActivity = null;
    private DBAdapter dbAdapter = null;
    /**
     * Application-wide session holder: token, display name and user name (the e-mail).
     * ActualizarUsuario sets these values at login. The company and event handlers copy
     * getUserName() into each row they build, so the context must hold the logged-in address
     * before those handlers run.
     */
    private ManagerApplication appContext;
    private EnviarLog logUsuario;
    /**
     * Local text format for event, occurrence and company dates: day first, 12-hour clock with an
     * AM/PM marker. It uses Locale.US so the marker text does not depend on the device language.
     * CrearDetalleEvento and GenerarDetalleEvento parse strings back through this same format, so
     * anything stored with it must stay parseable by it.
     */
    DateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.US);
    /**
     * Format of dates in service responses and in holiday descriptions: year first, 24-hour clock.
     * A value at 14:30:00 parsed here and formatted with sdf is stored as 02:30:00 PM with the day
     * moved to the front.
     */
    DateFormat sdfService = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());

    /**
     * The activity's Application must be a ManagerApplication, otherwise the cast throws
     * ClassCastException. The adapter is looked up once here and reused by every method of the
     * instance.
     */
    public ActualizarTablasDataBase(Activity _actividad, Functions fObj) {
        this.mActivity = _actividad;
        appContext = (ManagerApplication) _actividad.getApplication();
        dbAdapter = DBManager.getInstance(this.mActivity);
        logUsuario = new EnviarLog(mActivity);
    }

    /*
      * Actualiza la tabla de Seccion
      * */
    public GenericReturn ActualizarSecciones(JSONObject jsonData) {
        // Full sync of sections. A missing "Secciones" key throws JSONException. An empty array is
        // reported as an update error before any delete, so an empty response never wipes the
        // local sections.
        GenericReturn gr = new GenericReturn();
        try {
            // obtiene las secciones
            JSONArray jSecciones = jsonData.getJSONArray("Secciones");
            // The empty case uses the same failure shape as the JSON and internal errors
            // (codOperation -1, exception true), and data is not set.
            if (jSecciones.length() == 0) {
                gr.message = mActivity.getString(R.string.err_actualización);
                gr.codOperation = -1; // Generico
                gr.exception = true;
            } else {
                //borra las que ya no esten
                List<Seccion> TotalSecciones = dbAdapter.fetchAllSeccion();
                // Local sections missing from the response are removed together with their news
                // relations. With local ids 1, 2 and 3 and received ids 1 and 3, only section 2
                // and its SeccionNoticia rows are deleted. These deletions run before the new
                // entries are parsed, so a malformed entry later in the array still leaves them
                // done.
                for (Seccion itemS : TotalSecciones) {
                    // The presence test compares each received _id numerically with the local id.
                    if (!contieneIdSeccion(jSecciones, itemS.get_id())) {
                        dbAdapter.deleteSeccion(itemS);
                        dbAdapter.deleteSeccionNoticia(itemS);
                    }
                }
                // Los inserta o los actualiza
                List<Seccion> lstSeccion = new ArrayList<Seccion>();
                // Every received entry is rebuilt and passed to createSeccion in one list, whether
                // it is new or already stored. A key missing from an entry leaves that field at
                // the entity's default.
                for (int i = 0; i < jSecciones.length(); i++) {
                    // Agrega todas a la db
                    JSONObject jsonObject = jSecciones.getJSONObject(i);
                    Seccion entityObj = new Seccion();
                    // Without "_id" the entity keeps its default id. Such an entry also never
                    // matches in contieneIdSeccion, so it cannot protect a local section from
                    // deletion.
                    if (jsonObject.has("_id"))
                        entityObj.set_id(jsonObject.getLong("_id"));
                    if (jsonObject.has("Nombre"))
                        entityObj.setNombre(jsonObject.getString("Nombre"));
                    if (jsonObject.has("Tipo"))
                        entityObj.setTipo(jsonObject.getString("Tipo"));
                    if (jsonObject.has("Publica"))
                        entityObj.setPublica(jsonObject.getString("Publica"));
                    if (jsonObject.has("Orden"))
                        entityObj.setOrden(jsonObject.getInt("Orden"));
                    lstSeccion.add(entityObj);
                }
                // guarda las secciones
                dbAdapter.createSeccion(lstSeccion);

                // Success returns the original JSON in data so the caller can read any other keys
                // from it.
                gr.message = "";
                gr.codOperation = 0;
                gr.data = jsonData;
                gr.exception = false;
            }

        } catch (JSONException e) {
            // A missing key or a wrongly typed value ends here with the localized JSON message.
            // Anything else, such as a failure raised by the adapter, falls to the generic
            // internal message below. The codOperation and exception values are the same in both
            // cases.
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /**
     * Linear scan of the received array for one id, so the deletion pass costs the number of local
     * sections times the number of received entries. Entries without "_id" never match. A
     * non-numeric "_id" makes getLong throw, and that exception aborts the whole section update as
     * a JSON error.
     */
    private static boolean contieneIdSeccion(JSONArray secciones, long id) throws JSONException {
        for (int i = 0; i < secciones.length(); i++) {
            JSONObject obj = secciones.getJSONObject(i);
            if (obj.has("_id") && obj.getLong("_id") == id)
                return true;
        }
        return false;
    }

    /**
     * Stores only the first element of the "Noticia" array. An empty array makes getJSONObject(0)
     * throw and gives the JSON error. This method catches only JSONException, so a failure inside
     * the adapter reaches the caller. On success the GenericReturn comes back without any field
     * set here.
     */
    public GenericReturn saveNoticiaEntity(JSONObject jsonData) {
        GenericReturn gr = new GenericReturn();
        List<Noticia> lstNoticia = new ArrayList<Noticia>();
        Noticia noticia = new Noticia();
        try {
            // Fields absent from this single news object keep the defaults of a new Noticia,
            // including its saved flag, which this method never sets.
            JSONObject json = jsonData.getJSONArray("Noticia").getJSONObject(0);
            if (json.has("_id")) noticia.set_id(json.getLong("_id"));
            if (json.has("Titulo")) noticia.setTitulo(json.getString("Titulo"));
            if (json.has("Resumen")) noticia.setResumen(json.getString("Resumen"));
            if (json.has("UrlImagenGrande"))
                noticia.setUrlImagenGrande(json.getString("UrlImagenGrande"));
            if (json.has("UrlImagenMini"))
                noticia.setUrlImagenMini(json.getString("UrlImagenMini"));
            if (json.has("AltImagen"))
                noticia.setAltImagen(json.getString("AltImagen"));
            if (json.has("UrlCompartir"))
                noticia.setUrlCompartir(json.getString("UrlCompartir"));
            if (json.has("Fecha"))
                noticia.setFecha(json.getString("Fecha"));
            if (json.has("Publica"))
                noticia.setPublica(json.getString("Publica"));
            lstNoticia.add(noticia);
            dbAdapter.createNoticia(lstNoticia);
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }
        return gr;
    }

    /*
    * Actualiza las tablas de noticia y la relación con las secciones
    * */
    public GenericReturn ActualizarNoticias(JSONObject jsonData) {
        // Writes the news first, then replaces the relations, then stamps the section dates. These
        // steps are not undone if a later one fails: a missing "Relaciones" or "UltimaFecha" key
        // reports the JSON error after the news rows are already saved.
        GenericReturn gr = new GenericReturn();

        try {
            // obtiene las noticias
            JSONArray jnoticias = jsonData.getJSONArray("Noticias");

            int cantNoticias = jnoticias.length();
            List<Noticia> lstNoticia = new ArrayList<Noticia>();

            // All news entries are parsed before the single createNoticia call, so a malformed
            // entry stops the method before any news row is written.
            for (int i = 0; i < jnoticias.length(); i++) {
                // Agrega todas a la db
                JSONObject jsonObject = jnoticias.getJSONObject(i);
                Noticia entityObj = new Noticia();
                if (jsonObject.has("_id"))
                    entityObj.set_id(jsonObject.getLong("_id"));
                if (jsonObject.has("Titulo"))
                    entityObj.setTitulo(jsonObject.getString("Titulo"));
                if (jsonObject.has("Resumen"))
                    entityObj.setResumen(jsonObject.getString("Resumen"));
                if (jsonObject.has("UrlImagenGrande"))
                    entityObj.setUrlImagenGrande(jsonObject.getString("UrlImagenGrande"));
                if (jsonObject.has("UrlImagenMini"))
                    entityObj.setUrlImagenMini(jsonObject.getString("UrlImagenMini"));
                if (jsonObject.has("AltImagen"))
                    entityObj.setAltImagen(jsonObject.getString("AltImagen"));
                if (jsonObject.has("UrlCompartir"))
                    entityObj.setUrlCompartir(jsonObject.getString("UrlCompartir"));
                if (jsonObject.has("Fecha"))
                    entityObj.setFecha(jsonObject.getString("Fecha"));
                if (jsonObject.has("Publica"))
                    entityObj.setPublica(jsonObject.getString("Publica"));

                lstNoticia.add(entityObj);

            }
            dbAdapter.createNoticia(lstNoticia);
            // obtiene las relaciones
            JSONArray jrelaciones = jsonData.getJSONArray("Relaciones");

            int cantRelaciones = jrelaciones.length();
            List<SeccionNoticia> lstSeccionNoticia = new ArrayList<SeccionNoticia>();

            // Each relation links one section id to one news id. An entry missing one of the two
            // keys keeps the entity's default for that side.
            for (int i = 0; i < jrelaciones.length(); i++) {
                // Agrega todas a la db
                JSONObject jsonObject = jrelaciones.getJSONObject(i);
                SeccionNoticia entityObj = new SeccionNoticia();
                if (jsonObject.has("CodSeccion"))
                    entityObj.setCodSeccion(jsonObject.getLong("CodSeccion"));
                if (jsonObject.has("CodNoticia"))
                    entityObj.setCodNoticia(jsonObject.getLong("CodNoticia"));

                lstSeccionNoticia.add(entityObj);
            }

            // borra y agrega las relaciones
            if (lstSeccionNoticia.size() > 0)
                dbAdapter.deleteAllSeccionNoticia();
            // The relation table is cleared only when the response brings at least one relation.
            // An empty "Relaciones" array therefore keeps the old links, and createSeccionNoticia
            // then receives an empty list.
            dbAdapter.createSeccionNoticia(lstSeccionNoticia);

            // "UltimaFecha" is mandatory; getString throws when it is absent, and the relations
            // written above stay in place.
            String fechaUltimoN = jsonData.getString("UltimaFecha");

            //Actualiza el campo de la fecha de la última Noticia en cada sección
            List<Seccion> listSecciones = dbAdapter.fetchAllSeccion();
            // Every section gets the same date, not one of its own. An empty UltimaFecha keeps
            // each section's current value, but updateUserSeccion still runs for every section.
            // ActualizarFechaSeccion computes a separate date for each section instead.
            for (Seccion seccion : listSecciones) {
                seccion.setFechaUltimoElemento(
                        fechaUltimoN.equals("") ? seccion.getFechaUltimoElemento() : fechaUltimoN
                );
                dbAdapter.updateUserSeccion(seccion);
            }

            gr.message = "";
            gr.codOperation = 0;
            gr.data = jsonData;
            gr.exception = false;
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }


        return gr;
    }

    /**
     * Deletes news rows that no section references and that are marked "0" as saved. This covers
     * search results stored by ActualizarNoticiasBusqueda and news whose links ActualizarNoticias
     * replaced. It runs one relation query per news row. Nothing here catches exceptions, so an
     * adapter failure reaches the caller.
     */
    public void LimpiarBaseDatosNoticias() {
        // obtiene todas las noticias
        List<Noticia> lstNoticias = dbAdapter.fetchAllNoticia();
        // si no está en SeccionNoticia y no está guardada como elemento favorito
        for (Noticia noticia : lstNoticias) {
            List<SeccionNoticia> lstSeccionNoticias = dbAdapter.fetchSeccionNoticiaByNoticia(
                    noticia.get_id());
            // getGuardada must not return null, because equals is called on it. Any value other
            // than "0" keeps the row even when it has no relations.
            if (lstSeccionNoticias.size() == 0 && noticia.getGuardada().equals("0"))
                // la borra
                dbAdapter.deleteNoticia(noticia);
        }
    }

    /**
     * Recomputes each section's FechaUltimoElemento from the newest of its related news rows. It
     * issues one relation query per section and one news query per relation. Nothing in the method
     * catches runtime exceptions.
     */
    public void ActualizarFechaSeccion() {
        // obtiene todas las secciones
        List<SeccionNoticia> relaciones;
        List<Noticia> listaNoticia = new ArrayList<Noticia>();
        // This local sdf shadows the field of the same name. It writes the section date year first
        // with a 24-hour clock. formatoN reads the news Fecha day first, so a Fecha in dd-MM-yyyy
        // HH:mm:ss is stored with the same digits reordered to yyyy-MM-dd HH:mm:ss.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat formatoN = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        // por cada sección obtener la fecha
        List<Seccion> lstSecciones = dbAdapter.fetchAllSeccion();
        for (Seccion seccion : lstSecciones) {
            // obtiene las noticias de esas secciones
            listaNoticia.clear();
            relaciones = dbAdapter.fetchSeccionNoticiaBySeccion(seccion.get_id());
            for (SeccionNoticia seccionNoticia : relaciones) {
                // fetch a Noticia
                List<Noticia> aux = dbAdapter.fetchNoticia(seccionNoticia.getCodNoticia());
                // fetchNoticia must return at least one row for every related id. A relation
                // pointing to a news row that no longer exists makes get(0) throw, and that
                // exception ends the whole method.
                listaNoticia.add(aux.get(0));
            }
            // crea arreglo y ordena por fecha
            Collections.sort(listaNoticia, new ComparadorNoticiaFecha());
            // reordena para obtener primero descendente de la fecha
            Collections.reverse(listaNoticia);
            Date fechaN = new Date();
            // obtiene fecha formateada para actualizar la sección
            try {
                // After the reverse, index 0 holds the news that ComparadorNoticiaFecha orders
                // last. A section without news keeps its date. A Fecha that formatoN cannot parse
                // only prints a stack trace. In both cases updateUserSeccion below still writes
                // the section back unchanged.
                if (!listaNoticia.isEmpty())
                    seccion.setFechaUltimoElemento(sdf.format(formatoN.parse(listaNoticia.get(0).getFecha())));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Every section is written back, even when its date did not change.
            dbAdapter.updateUserSeccion(seccion);
        }
    }

    /**
     * Full replace of the indicators. The stored rows are deleted and the received list is
     * inserted, but only after every entry has parsed, so a malformed entry leaves the previous
     * indicators untouched.
     */
    public GenericReturn ActualizarIndicadores(JSONObject jsonData) {
        GenericReturn gr = new GenericReturn();

        try {
            // obtiene los indicadores
            JSONArray jIndicadores = jsonData.getJSONArray("Indicadores");

            // An empty array keeps the previous values and reports an update error instead of
            // clearing the table.
            if (jIndicadores.length() == 0) {
                gr.message = mActivity.getString(R.string.err_actualización);
                gr.codOperation = -1; // Generico
                gr.exception = true;
            } else {
                List<Indicador> lstIndicadores = new ArrayList<>();
                for (int i = 0; i < jIndicadores.length(); i++) {
                    // Agrega todas a la db
                    JSONObject jsonObject = jIndicadores.getJSONObject(i);
                    Indicador indicador = new Indicador();
                    if (jsonObject.has("_id"))
                        indicador.set_id(jsonObject.getLong("_id"));
                    if (jsonObject.has("NombreIndicador"))
                        indicador.setNombreIndicador(jsonObject.getString("NombreIndicador"));
                    if (jsonObject.has("Valor"))
                        indicador.setValor(jsonObject.getString("Valor"));
                    if (jsonObject.has("Tendencia"))
                        indicador.setTendencia(jsonObject.getLong("Tendencia"));
                    lstIndicadores.add(indicador);
                }
                // Inside this branch the list holds at least one item, so the delete always runs
                // before the insert.
                if (lstIndicadores.size() > 0)
                    dbAdapter.deleteAllIndicador();
                // las agrega a la tabla
                dbAdapter.createIndicador(lstIndicadores);

                gr.message = "";
                gr.codOperation = 0;
                gr.data = jsonData;
                gr.exception = false;
            }
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /**
     * Login without an explicit address: the e-mail is taken from the response key
     * "CorreoUsuario", and the stored password is an empty string.
     */
    public GenericReturn ActualizarUsuario(JSONObject jsonData) {
        return ActualizarUsuario(jsonData, null, "");
    }

    /*
    * Actualiza el usuario en el login
    * */
    public GenericReturn ActualizarUsuario(JSONObject jsonData, String CorreoUsuario, String Clave) {
        GenericReturn gr = new GenericReturn();
        try {
            // An address passed by the caller wins over the response. Only a null argument lets
            // the JSON value be used.
            if (CorreoUsuario == null && jsonData.has("CorreoUsuario"))
                CorreoUsuario = jsonData.getString("CorreoUsuario");

            Usuario entityObj = new Usuario();

            // A response carrying "error" or "Error" is a rejection by the server and goes to the
            // last branch. Otherwise the response counts as a login only when "GUIDSesion" is
            // present.
            if (jsonData.has("error") == false && jsonData.has("Error") == false) {
                if (jsonData.has("GUIDSesion")) {
                    // This class stores the logged-in user under id 0, and every other handler
                    // reads the session back with fetchUsuario(0).
                    entityObj.set_id((long) 0);
                    entityObj.setCorreo(CorreoUsuario);
                    entityObj.setClave(Clave);
                    if (jsonData.has("GUIDSesion"))
                        entityObj.setToken(jsonData.getString("GUIDSesion"));
                    if (jsonData.has("NombreUsuario"))
                        entityObj.setNombre(jsonData.getString("NombreUsuario"));

                    //actualiza el usuario de la db
                    Usuario usuarioAux = dbAdapter.fetchUsuario((long) 0);
                    // A null stored e-mail is treated as empty, so it never equals a real address
                    // and the data wipe below runs.
                    if (usuarioAux.getCorreo() == null)
                        usuarioAux.setCorreo("");

                    // The comparison ignores letter case, so the same address typed in a different
                    // case keeps the stored data. A different user removes the previous user's
                    // companies and events and resets both last-event settings. entityObj's e-mail
                    // must not be null here: when neither the argument nor the JSON supplies one,
                    // toLowerCase throws and the generic internal error is returned.
                    if (!entityObj.getCorreo().toLowerCase().equals(usuarioAux.getCorreo().toLowerCase().toString())) {
                        //Se borran los datos relacionados al usuario entrante diferente al actual
                        dbAdapter.deleteAllEmpresaByUser();
                        dbAdapter.deleteAllEvento();
                        dbAdapter.deleteAllEventoCabecera();
                        //Reinicia configuraciones predeterminadas
                        dbAdapter.updateConfiguracion(new Configuracion("UltimaFechaEvento", "1900-01-01 00:00:00"));
                        dbAdapter.updateConfiguracion(new Configuracion("UltimaFechaEventoLegis", ""));
                    }

                    // The new session replaces the stored user. The same token, name and e-mail
                    // then go to the application context, whose getUserName() the company and
                    // event handlers copy into every row they build.
                    dbAdapter.createUsuario(entityObj);

                    appContext.setToken(entityObj.getToken());
                    appContext.setUser(entityObj.getNombre());
                    appContext.setUserName(entityObj.getCorreo());
                    gr.message = "";
                    gr.codOperation = 0;
                    gr.data = jsonData;
                    gr.exception = false;
                } else {
                    // With no error key and no GUIDSesion, the response counts as a failed login
                    // with the localized message, and nothing is written.
                    gr.message = mActivity.getString(R.string.err_inicio_sesión);
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            } else {
                // A server-reported error returns the server's text with exception false. Parsing
                // and internal failures set exception true, which lets a caller tell the two
                // apart. codOperation is -1 in both cases.
                String error = jsonData.has("error") ? "error" : "Error";

                gr.message = jsonData.getString(error);
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = false;
            }


        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }


        return gr;
    }

    /*
    * Cierra la sesión del usuario, verifica que en el string generico haya un cierre de sesión correcto
    * */
    public GenericReturn EliminarUsuario(JSONObject jsonData) {
        // Logout handler. It checks only lower-case "error", unlike ActualizarUsuario, which also
        // accepts "Error".
        GenericReturn gr = new GenericReturn();

        try {

            String cierraSesion = "false";

            // A server-side error returns the server text with exception false, and no local data
            // is touched.
            if (jsonData.has("error")) {
                gr.message = jsonData.getString("error");
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = false;

            } else {
                if (jsonData.has("CerrarSesion")) {
                    cierraSesion = jsonData.getString("CerrarSesion");

                    // Boolean.parseBoolean accepts only the text true, in any letter case. Values
                    // such as "1" or "yes" count as a failed logout, and the local user is kept.
                    if (Boolean.parseBoolean(cierraSesion)) {
                        // Elimina el usuario de la base y de la aplicación
                        gr = EliminarUsuarioActual(jsonData);
                    } else {
                        // Error al cerrar sesión con servicio
                        gr.message = mActivity.getString(R.string.err_cerrar_sesión);
                        gr.codOperation = -1; // Generico
                        gr.data = jsonData;
                        gr.exception = true;
                    }
                } else {
                    // Error al cerrar sesión con servicio
                    gr.message = mActivity.getString(R.string.err_cerrar_sesión);
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Elimina el usuario
    * */
    public GenericReturn EliminarUsuarioActual(JSONObject jsonData) {
        // Removes the stored user with id 0 and resets the context to an anonymous session.
        // Companies, events and configuration stay in place; they are cleared only when a
        // different address next logs in through ActualizarUsuario. Nothing here catches
        // exceptions, so a failing delete reaches the caller; otherwise the result is success.
        GenericReturn gr = new GenericReturn();
        Usuario usuario = null;

        usuario = new Usuario();
        usuario.set_id((long) 0);
        // Se borra
        dbAdapter.deleteUsuario(usuario);
        appContext.setToken("");
        appContext.setUser("Anonimo");
        appContext.setUserName("");

        gr.message = "";
        gr.codOperation = 0;
        gr.data = jsonData;
        gr.exception = false;

        return gr;
    }

    /*
    * Cargar a la base de datos la tasa de usura
    * */
    public GenericReturn ActualizarTasasUsura(JSONObject jsonData) {
        // Adds the received rates without first deleting rows missing from the response, unlike
        // ActualizarIndicadores, and then records when the sync happened. An empty array is
        // reported as an update error and leaves the stored timestamp as it was.
        GenericReturn gr = new GenericReturn();

        try {
            // obtiene los intereses moratorios
            JSONArray jInteresesMoratorios = jsonData.getJSONArray("InteresesMoratorios");

            if (jInteresesMoratorios.length() == 0) {
                gr.message = mActivity.getString(R.string.err_actualización);
                gr.codOperation = -1; // Generico
                gr.exception = true;
            } else {
                List<InteresMoratorio> lstInteresesMoratorios = new ArrayList<>();
                for (int i = 0; i < jInteresesMoratorios.length(); i++) {
                    // Agrega todas a la db
                    JSONObject jsonObject = jInteresesMoratorios.getJSONObject(i);
                    InteresMoratorio entityObj = new InteresMoratorio();
                    if (jsonObject.has("_id"))
                        entityObj.set_id(jsonObject.getLong("_id"));
                    if (jsonObject.has("FechaInicio"))
                        entityObj.setFechaInicio(jsonObject.getString("FechaInicio"));
                    if (jsonObject.has("FechaFin"))
                        entityObj.setFechaFin(jsonObject.getString("FechaFin"));
                    if (jsonObject.has("Tasa"))
                        entityObj.setTasa(jsonObject.getString("Tasa"));
                    lstInteresesMoratorios.add(entityObj);
                }
                // las agrega a la tabla o actualiza
                dbAdapter.createInteresMoratorio(lstInteresesMoratorios);

                //Guarda la fecha de la última actualizacion
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                // The timestamp is the device's current time, day first with a 24-hour clock in
                // the default locale, stored under the key "InteresesMoratorios".
                Date f = new Date();
                String fechaString = sdf.format(f);
                Configuracion conf = new Configuracion("InteresesMoratorios", fechaString);
                List<Configuracion> lstConf = new ArrayList<Configuracion>();
                lstConf.add(conf);
                // The entry goes to both createConfiguracion and updateConfiguracion.
                // ActualizarObligaciones records its own timestamp the same way under its own key.
                dbAdapter.createConfiguracion(lstConf);
                dbAdapter.updateConfiguracion(conf);

                gr.message = "";
                gr.codOperation = 0;
                gr.data = jsonData;
                gr.exception = false;
            }
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene los tipoRepetición
    * */
    public GenericReturn ActualizarTiposRepeticion(JSONObject jsonData) {
        // Shared shape of the catalog handlers that follow. Without "Completo" nothing else is
        // read, and the GenericReturn comes back with no field set here. With Completo 1 the token
        // may be renewed and the list is written. Any other value clears the session token and
        // returns the server's "Error" text.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            // The stored user is read first because both the success branch and the failure branch
            // write its token back.
            usuario = dbAdapter.fetchUsuario((long) 0);

            // A response lacking "Completo" has no else branch here, unlike ActualizarEmpresas, so
            // the caller receives a GenericReturn whose fields were never assigned by this method.
            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    // NuevoGUID renews the session in the database and in the context before the
                    // list is handled. The new token is therefore kept even if the list then turns
                    // out to be empty or malformed.
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene los TiposRepeticion
                    JSONArray jsonArray = resultado.getJSONArray("TiposRepeticion");

                    // An empty catalog counts as an update error and writes nothing; the token
                    // renewed above stays.
                    if (jsonArray.length() == 0) {
                        gr.message = mActivity.getString(R.string.err_actualización);
                        gr.codOperation = -1; // Generico
                        gr.exception = true;
                    } else {
                        // Entries are only inserted; no stored repetition type is deleted here, so
                        // rows the response omits remain.
                        List<TipoRepeticion> lstRepeat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TipoRepeticion tipoRepeticion = new TipoRepeticion();
                            if (jsonObject.has("_id"))
                                tipoRepeticion.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Descripcion"))
                                tipoRepeticion.setDescripcion(jsonObject.getString("Descripcion"));
                            lstRepeat.add(tipoRepeticion);
                        }
                        // las agrega a la tabla
                        dbAdapter.createTipoRepeticion(lstRepeat);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    // A failed call clears the token in the database and in the context before
                    // "Error" is read. If "Error" is missing, the session is already cleared and
                    // the JSON error message is returned instead.
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    // The message is the server's own text, reported with exception true, unlike
                    // the login handler, which uses false for server errors.
                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene los tiposAviso
    * */
    public GenericReturn ActualizarTiposAviso(JSONObject jsonData) {
        // Same flow as ActualizarTiposRepeticion, for notice types read from
        // "Resultado.TiposAviso". Entries are inserted without deleting the ones the response
        // leaves out.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene los TiposAviso
                    JSONArray jsonArray = resultado.getJSONArray("TiposAviso");

                    // An empty notice-type list writes nothing and reports the update error, after
                    // any token renewal has already been saved.
                    if (jsonArray.length() == 0) {
                        gr.message = mActivity.getString(R.string.err_actualización);
                        gr.codOperation = -1; // Generico
                        gr.exception = true;
                    } else {
                        List<TipoAviso> lstRepeat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TipoAviso tipoAviso = new TipoAviso();
                            if (jsonObject.has("_id"))
                                tipoAviso.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Descripcion"))
                                tipoAviso.setDescripcion(jsonObject.getString("Descripcion"));

                            lstRepeat.add(tipoAviso);
                        }
                        // las agrega a la tabla
                        dbAdapter.createTipoAviso(lstRepeat);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene los tiposPersoneria
    * */
    public GenericReturn ActualizarTiposPersoneria(JSONObject jsonData) {
        // Same flow as the other catalog handlers, for person types read from
        // "Resultado.TiposPersoneria". Each entry keeps only its id and description.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene los TiposPersoneria
                    JSONArray jsonArray = resultado.getJSONArray("TiposPersoneria");

                    // The token renewal above has already been stored when this empty-list check
                    // fails.
                    if (jsonArray.length() == 0) {
                        gr.message = mActivity.getString(R.string.err_actualización);
                        gr.codOperation = -1; // Generico
                        gr.exception = true;
                    } else {
                        List<TipoPersoneria> lstRepeat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TipoPersoneria tipoPersoneria = new TipoPersoneria();
                            if (jsonObject.has("_id"))
                                tipoPersoneria.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Descripcion"))
                                tipoPersoneria.setDescripcion(jsonObject.getString("Descripcion"));

                            lstRepeat.add(tipoPersoneria);
                        }
                        // las agrega a la tabla
                        dbAdapter.createTipoPersoneria(lstRepeat);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene los tiposEvento
    * */
    public GenericReturn ActualizarTiposEvento(JSONObject jsonData) {
        // Event types come from the array named "TiposFecha", not from a key named after
        // TipoEvento. Apart from that, renewal, failure and empty-list handling match the other
        // catalog handlers.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene los TiposEvento
                    JSONArray jsonArray = resultado.getJSONArray("TiposFecha");

                    // "TiposFecha" must exist under "Resultado"; if it is missing, getJSONArray
                    // throws and the JSON error is returned after any token renewal.
                    if (jsonArray.length() == 0) {
                        gr.message = mActivity.getString(R.string.err_actualización);
                        gr.codOperation = -1; // Generico
                        gr.exception = true;
                    } else {
                        List<TipoEvento> lstRepeat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TipoEvento tipoEvento = new TipoEvento();
                            if (jsonObject.has("_id"))
                                tipoEvento.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Descripcion"))
                                tipoEvento.setDescripcion(jsonObject.getString("Descripcion"));
                            // Unlike the other catalogs, event types also keep a "Codigo" string
                            // next to their description.
                            if (jsonObject.has("Codigo"))
                                tipoEvento.setCodigo(jsonObject.getString("Codigo"));

                            lstRepeat.add(tipoEvento);
                        }
                        // las agrega a la tabla
                        dbAdapter.createTipoEvento(lstRepeat);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene los tiposIdentificacion
    * */
    public GenericReturn ActualizarTiposIdentificacion(JSONObject jsonData) {
        // Same flow as the other catalog handlers, for identification types read from
        // "Resultado.TiposIdentificacion".
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene los TiposIdentificacion
                    JSONArray jsonArray = resultado.getJSONArray("TiposIdentificacion");

                    // An empty list is an update error here, while ActualizarEmpresas accepts an
                    // empty list as success.
                    if (jsonArray.length() == 0) {
                        gr.message = mActivity.getString(R.string.err_actualización);
                        gr.codOperation = -1; // Generico
                        gr.exception = true;
                    } else {
                        List<TipoIdentificacion> lstRepeat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            TipoIdentificacion tipoIdentificacion = new TipoIdentificacion();
                            if (jsonObject.has("_id"))
                                tipoIdentificacion.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Descripcion"))
                                tipoIdentificacion.setDescripcion(jsonObject.getString("Descripcion"));

                            lstRepeat.add(tipoIdentificacion);
                        }
                        // las agrega a la tabla
                        dbAdapter.createTipoIdentificacion(lstRepeat);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene las obligaciones
    * */
    public GenericReturn ActualizarObligaciones(JSONObject jsonData) {
        // Stores obligations from "Resultado.Obligaciones" as sent, including the parent link and
        // child count, then records the sync time. Rows the response omits are not deleted here.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene las Obligaciones
                    JSONArray jsonArray = resultado.getJSONArray("Obligaciones");

                    if (jsonArray.length() == 0) {
                        gr.message = mActivity.getString(R.string.err_actualización);
                        gr.codOperation = -1; // Generico
                        gr.exception = true;
                    } else {
                        List<Obligacion> lstRepeat = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Obligacion obligacion = new Obligacion();
                            if (jsonObject.has("_id"))
                                obligacion.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Nombre"))
                                obligacion.setNombre(jsonObject.getString("Nombre"));
                            if (jsonObject.has("Descripcion"))
                                obligacion.setDescripcion(jsonObject.getString("Descripcion"));
                            if (jsonObject.has("Orden"))
                                obligacion.setOrden(jsonObject.getInt("Orden"));
                            // Depth is read from "Level" in this response, whereas
                            // ActualizarCalendarioUVT reads "Nivel". CantidadHijos is stored as
                            // sent; only ActualizarCalendarioUVT recomputes it from the parent
                            // links.
                            if (jsonObject.has("Level"))
                                obligacion.setLevel(jsonObject.getInt("Level"));
                            // A missing "ObligacionPadre" leaves the default parent. An empty
                            // string is not handled here, unlike in ActualizarCalendarioUVT, so
                            // getLong throws and the JSON error is returned.
                            if (jsonObject.has("ObligacionPadre"))
                                obligacion.setObligacionPadre(
                                        jsonObject.getLong("ObligacionPadre"));
                            if (jsonObject.has("CantidadHijos"))
                                obligacion.setCantidadHijos(jsonObject.getInt("CantidadHijos"));

                            lstRepeat.add(obligacion);
                        }
                        // las agrega a la tabla
                        dbAdapter.createObligacion(lstRepeat);

                        //Guarda la fecha de la última actualizacion
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "dd/MM/yyyy HH:mm:ss", Locale.getDefault());
                        // The sync time is stored under "Obligaciones" in the same day-first,
                        // 24-hour format that ActualizarTasasUsura uses.
                        Date f = new Date();
                        String fechaString = sdf.format(f);
                        Configuracion conf = new Configuracion("Obligaciones", fechaString);
                        List<Configuracion> lstConf = new ArrayList<Configuracion>();
                        lstConf.add(conf);
                        dbAdapter.createConfiguracion(lstConf);
                        dbAdapter.updateConfiguracion(conf);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Obtiene las empresas
    * */
    public GenericReturn ActualizarEmpresas(JSONObject jsonData) {
        // Replaces the current user's companies with the received list, after the usual token
        // renewal. Only this handler among the catalog ones reports a missing "Completo" as an
        // error.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject resultado = jsonData.getJSONObject("Resultado");
                    if (resultado.has("NuevoGUID")) {
                        usuario.setToken(resultado.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }
                    // obtiene las Empresas
                    JSONArray jsonArray = resultado.getJSONArray("Empresas");

                    //Valida si jsonArray tiene longitud 0
                    if (jsonArray.length() == 0) {
                        //Borra todas las empresas del usuario actual
                        dbAdapter.deleteAllEmpresaByUser();
                        // An empty list is a valid answer: the user's companies are removed, and
                        // the message "actualizado" tells the caller that nothing was left to
                        // store.
                        gr.message = "actualizado";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    } else {
                        //Los resultados de la consulta de empresas genera un listado de Empresas
                        List<Empresa> lstRepeat = new ArrayList<>();
                        // Every entry is parsed before deleteAllEmpresaByUser runs, so a malformed
                        // entry aborts with the old companies still in place.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Empresa empresa = new Empresa();
                            if (jsonObject.has("_id"))
                                empresa.set_id(jsonObject.getLong("_id"));
                            if (jsonObject.has("Nombre"))
                                empresa.setNombre(jsonObject.getString("Nombre"));
                            if (jsonObject.has("TipoPersoneria"))
                                empresa.setTipoPersoneria(jsonObject.getLong("TipoPersoneria"));
                            if (jsonObject.has("TID"))
                                empresa.setTID(jsonObject.getLong("TID"));
                            if (jsonObject.has("NID"))
                                empresa.setNID(jsonObject.getString("NID"));
                            if (jsonObject.has("DigitoVerificacion"))
                                empresa.setDigitoVerificacion(jsonObject.getString("DigitoVerificacion"));
                            if (jsonObject.has("ListadoObligaciones"))
                                empresa.setListadoObligaciones(jsonObject.getString("ListadoObligaciones"));

                            // Each company is tagged with the user name from the context, which
                            // ActualizarUsuario sets at login.
                            empresa.setUserName(appContext.getUserName());

                            lstRepeat.add(empresa);
                        }

                        //Borra todas las empresas del usuario actual
                        dbAdapter.deleteAllEmpresaByUser();

                        // las agrega a la tabla
                        dbAdapter.createEmpresa(lstRepeat);

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            } else {
                // Without "Completo" the response is treated as an error. Its "Error" text is used
                // when present; an absent one is ignored instead of becoming a JSON error, so
                // message keeps its initial value.
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    public GenericReturn ActualizarEventos(JSONObject jsonData) {
        GenericReturn gr = new GenericReturn();

        return gr;
    }

    /*
    * Obtiene los eventos legis
    * */
    public GenericReturn ActualizarEventosLegis(JSONObject jsonData) {
        // Applies incremental event changes: headers under "Eventos" and occurrences under
        // "DetalleEventos", each item carrying "Activo". Unlike the other service handlers, this
        // one reads no NuevoGUID and keeps the session token even when Completo is not 1.
        GenericReturn gr = new GenericReturn();

        try {
            // Without "Completo", the "Error" text is used when present, and the call fails with
            // exception true.
            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    // obtiene los Eventos
                    if (jsonObject.has("Eventos")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("Eventos");

                        //Los resultados de la consulta de eventos genera un listado de eventsCabecera
                        List<EventoCabecera> lstEventsCabecera = new ArrayList<>();
                        List<EventoCabecera> lstEventsDesactivar = new ArrayList<>();
                        // Items without "Activo" are parsed, so their dates must still be valid,
                        // but they are neither stored nor deleted.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            EventoCabecera eventHeader = new EventoCabecera();
                            if (jsonObj.has("_id"))
                                eventHeader.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Titulo"))
                                eventHeader.setTitulo(jsonObj.getString("Titulo"));
                            if (jsonObj.has("Descripcion"))
                                eventHeader.setDescripcion(jsonObj.getString("Descripcion"));
                            // Service dates are turned into local sdf text here and parsed again
                            // below into epoch milliseconds.
                            if (jsonObj.has("FechaInicial"))
                                eventHeader.setFechaInicial(sdf.format(sdfService.parse(jsonObj.getString("FechaInicial"))));
                            if (jsonObj.has("FechaFinal"))
                                eventHeader.setFechaFinal(sdf.format(sdfService.parse(jsonObj.getString("FechaFinal"))));
                            if (jsonObj.has("TipoFecha"))
                                eventHeader.setTipoFecha(jsonObj.getString("TipoFecha"));
                            // An empty IdEmpresa or CodObligacion string means no link and is
                            // stored as 0. Any other value must be numeric, or getLong throws and
                            // the JSON error ends the call.
                            if (jsonObj.has("IdEmpresa"))
                                eventHeader.setIdEmpresa(jsonObj.getString("IdEmpresa").equals("") ? 0 : jsonObj.getLong("IdEmpresa"));
                            if (jsonObj.has("CodObligacion"))
                                eventHeader.setCodObligacion(jsonObj.getString("CodObligacion").equals("") ? 0 : jsonObj.getLong("CodObligacion"));
                            if (jsonObj.has("Lugar"))
                                eventHeader.setLugar(jsonObj.getString("Lugar"));
                            if (jsonObj.has("TipoAviso"))
                                eventHeader.setTipoAviso(jsonObj.getLong("TipoAviso"));
                            if (jsonObj.has("TipoRepeticion"))
                                eventHeader.setTipoRepeticion(jsonObj.getLong("TipoRepeticion"));
                            if (jsonObj.has("NotificacionCorreo"))
                                eventHeader.setNotificacionCorreo(jsonObj.getString("NotificacionCorreo"));
                            if (jsonObj.has("NotificacionMovil"))
                                eventHeader.setNotificacionMovil(jsonObj.getString("NotificacionMovil"));
                            if (jsonObj.has("ForzarDiaHabil"))
                                eventHeader.setForzarDiaHabil(jsonObj.getString("ForzarDiaHabil"));
                            if (jsonObj.has("DiasProgramacion"))
                                eventHeader.setDiasProgramacion(jsonObj.getString("DiasProgramacion"));
                            // Integer.parseInt throws NumberFormatException on text that is not
                            // numeric. The outer handler reports that as the internal error, not
                            // the JSON one.
                            if (jsonObj.has("DiaRepeticion"))
                                eventHeader.setDiaRepeticion(jsonObj.getString("DiaRepeticion").equals("") ? 0 : Integer.parseInt(jsonObj.getString("DiaRepeticion")));
                            if (jsonObj.has("MesRepeticion"))
                                eventHeader.setMesRepeticion(jsonObj.getString("MesRepeticion").equals("") ? 0 : Integer.parseInt(jsonObj.getString("MesRepeticion")));
                            if (jsonObj.has("PeriodoRepeticion"))
                                eventHeader.setPeriodoRepeticion(jsonObj.getString("PeriodoRepeticion").equals("") ? 0 : Integer.parseInt(jsonObj.getString("PeriodoRepeticion")));
                            if (jsonObj.has("Hora"))
                                eventHeader.setHora(jsonObj.getString("Hora"));
                            if (jsonObj.has("Valor"))
                                eventHeader.setValor(jsonObj.getString("Valor"));

                            // FechaInicial and FechaFinal are required for every item, even though
                            // the setters above check has(). A missing key throws JSONException,
                            // and a value that does not match sdfService throws ParseException,
                            // which is reported as the internal error.
                            Date fechaInicial = sdfService.parse(jsonObj.getString("FechaInicial"));
                            eventHeader.setTiempoInicial(fechaInicial.getTime());
                            Date fechaFinal = sdfService.parse(jsonObj.getString("FechaFinal"));
                            eventHeader.setTiempoFinal(fechaFinal.getTime());
                            eventHeader.setUserName(appContext.getUserName());

                            if (jsonObj.has("Activo")) {
                                // An active header immediately removes any stored header with the
                                // same event code, and the batch insert after the loop adds it
                                // back. An inactive header is only collected.
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstEventsCabecera.add(eventHeader);
                                    dbAdapter.deleteAllEventoCabeceraByCodEvento(eventHeader);
                                } else {
                                    lstEventsDesactivar.add(eventHeader);
                                }
                            }
                        }

                        // Active headers are stored through createEventoCabeceraLegis, whereas
                        // ActualizarCalendarioUVT uses createEventoCabecera.
                        if (lstEventsCabecera.size() > 0)
                            dbAdapter.createEventoCabeceraLegis(lstEventsCabecera);

                        if (lstEventsDesactivar.size() > 0) {
                            for (EventoCabecera itemDesact : lstEventsDesactivar) {
                                dbAdapter.deleteAllEventoCabeceraByCodEvento(itemDesact);
                                // A deactivated event loses its header and all its occurrences.
                                // The EventoDetalle built here only carries the header id and the
                                // user name to deleteAllEventoByCodEvento; its dates are empty and
                                // its times zero.
                                dbAdapter.deleteAllEventoByCodEvento(new EventoDetalle(0L, itemDesact.get_id(), "", "", 0L, 0L, itemDesact.getUserName()));
                            }
                        }

                        // An empty array still counts as success, with "actualizado" as the
                        // message. When both arrays are present, the message from "DetalleEventos"
                        // below replaces this one.
                        if (jsonArray.length() == 0) {
                            gr.message = "actualizado";
                        } else {
                            gr.message = "";
                        }
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene los EventosDetalle
                    if (jsonObject.has("DetalleEventos")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("DetalleEventos");

                        //Los resultados de la consulta de eventos genera un listado de eventos
                        List<EventoDetalle> lstEventsDetail = new ArrayList<>();
                        List<EventoDetalle> lstEventsDesactivar = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            EventoDetalle eventDetail = new EventoDetalle();
                            if (jsonObject2.has("_id"))
                                eventDetail.set_id(jsonObject2.getLong("_id"));
                            if (jsonObject2.has("CodEvento"))
                                eventDetail.setCodEvento(jsonObject2.getLong("CodEvento"));
                            if (jsonObject2.has("FechaInicial"))
                                eventDetail.setFechaInicial(sdf.format(sdfService.parse(jsonObject2.getString("FechaInicial"))));
                            if (jsonObject2.has("FechaFinal"))
                                eventDetail.setFechaFinal(sdf.format(sdfService.parse(jsonObject2.getString("FechaFinal"))));

                            Date fechaInicial = sdfService.parse(jsonObject2.getString("FechaInicial"));
                            eventDetail.setTiempoInicial(fechaInicial.getTime());
                            Date fechaFinal = sdfService.parse(jsonObject2.getString("FechaFinal"));
                            eventDetail.setTiempoFinal(fechaFinal.getTime());
                            eventDetail.setUserName(appContext.getUserName());

                            if (jsonObject2.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObject2.getString("Activo"))) {
                                    lstEventsDetail.add(eventDetail);
                                    // Occurrences are stored by id: the stored row with the same
                                    // id is deleted at once, and the whole active list is inserted
                                    // after the loop.
                                    dbAdapter.deleteEventoById(eventDetail);
                                } else {
                                    lstEventsDesactivar.add(eventDetail);
                                }
                            }
                        }
                        // las agrega a la tabla
                        if (lstEventsDetail.size() > 0)
                            dbAdapter.createEvento(lstEventsDetail);

                        // An inactive occurrence is deleted by its own id only; its header is
                        // kept.
                        if (lstEventsDesactivar.size() > 0) {
                            for (EventoDetalle itemDesact : lstEventsDesactivar) {
                                dbAdapter.deleteEventoById(itemDesact);
                            }
                        }

                        if (jsonArray.length() == 0) {
                            gr.message = "actualizado";
                        } else {
                            gr.message = "";
                        }
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }
                    // obtiene y guarda FechaObtencion
                    if (jsonObject.has("FechaObtencion")) {
                        List<Configuracion> lstConf = new ArrayList<Configuracion>();
                        // FechaObtencion is stored as "UltimaFechaEventoLegis" by deleting the old
                        // entry and creating a new one. ActualizarUsuario empties this value when
                        // a different user logs in.
                        Configuracion conf = new Configuracion("UltimaFechaEventoLegis", jsonObject.getString("FechaObtencion"));
                        lstConf.add(conf);

                        dbAdapter.deleteConfiguracion(conf);
                        dbAdapter.createConfiguracion(lstConf);
                    }
                    // Success is set even when the result has none of the optional keys. message
                    // then keeps whatever the last processed array put there, or its initial
                    // value.
                    gr.codOperation = 0;
                    gr.data = jsonData;
                    gr.exception = false;

                } else {
                    // A failed call keeps the session token here. A missing "Error" key becomes
                    // the JSON error.
                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }
            } else {
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }


    /*
    * Recupera el Token en el SSO
    * */
    public GenericReturn ActualizarTokenSSO(JSONObject jsonData) {
        // Stores the session GUID returned by single sign-on. The key is spelled "GuidSesion",
        // unlike "GUIDSesion" in ActualizarUsuario and "guidsesion" in ActualizarToken.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;
        try {

            usuario = dbAdapter.fetchUsuario((long) 0);
            // A missing key throws before createUsuario, so the stored user and the context keep
            // the previous token and the JSON error is returned.
            usuario.setToken(jsonData.getString("GuidSesion"));
            dbAdapter.createUsuario(usuario);
            appContext.setToken(usuario.getToken());

            gr.message = "";
            gr.codOperation = 0;
            gr.data = jsonData;
            gr.exception = false;

        } catch (JSONException e) {

            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;

        }


        return gr;
    }

    /*
    * Recupera el token
    * */
    public GenericReturn ActualizarToken(JSONObject jsonData) {
        // Reacts to a token status answer: it clears the session token or stores a newly generated
        // one, depending on the text of "estado".
        GenericReturn gr = new GenericReturn();
        Usuario usuario;
        try {

            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("estado")) {
                String estado = jsonData.getString("estado");
                // "error" is checked first, so an estado containing both words clears the token.
                // Any other estado, or none at all, changes nothing and still reports success.
                if (estado.contains("error")) {
                    //genera error y borra el guid
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");

                } else if (estado.contains("generado")) {
                    //Recupera el GUID
                    usuario.setToken(jsonData.getString("guidsesion"));
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken(usuario.getToken());
                }
            }
            gr.message = "";
            gr.codOperation = 0;
            gr.data = jsonData;
            gr.exception = false;

        } catch (JSONException e) {

            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    public GenericReturn ActualizarEventoEmpresa(JSONObject jsonData) {
        GenericReturn gr = new GenericReturn();

        return gr;
    }

    /**
     * Reads the answer to a company create-or-edit request. Apart from a renewed or cleared token,
     * nothing is written to the local database.
     */
    public GenericReturn ActualizarEmpresa(JSONObject jsonData, String name, Long pTypeId, Long tidId, String nidNumber, String vDigit, String Obligations) {
        GenericReturn gr = new GenericReturn();
        Usuario usuario = null;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    if (jsonObject.has("NuevoGUID")) {
                        usuario.setToken(jsonObject.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }

                    // getBoolean requires the key and accepts a JSON boolean or the text true or
                    // false in any case. Any other value, or no key at all, throws, so the JSON
                    // error is returned after the token has already been renewed.
                    boolean respuestaPeticion = jsonObject.getBoolean("CrearEditarEmpresa");
                    if (respuestaPeticion) {
                        gr.message = mActivity.getString(R.string.txt_empresa_creada);
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    } else {
                        gr.message = mActivity.getString(R.string.txt_empresa_error_general);
                        gr.codOperation = -1; // Generico
                        gr.data = jsonData;
                        gr.exception = true;
                    }

                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");
                    gr.message = jsonData.getString("Error");

                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }

            } else {
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Elimina empresa desde el servicio
    * */
    public GenericReturn EliminarEventoEmpresa(JSONObject jsonData, Long companyId) {
        // Reads the answer to a company deletion through the "BorrarEmpresa" flag. The local
        // company row is not removed here; only the session token may change.
        GenericReturn gr = new GenericReturn();
        Usuario usuario = null;
        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    if (jsonObject.has("NuevoGUID")) {
                        usuario.setToken(jsonObject.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }

                    // The flag is required: without it getBoolean throws, and the JSON error
                    // replaces the deletion result.
                    boolean respuestaPeticion = jsonObject.getBoolean("BorrarEmpresa");
                    if (respuestaPeticion) {
                        gr.message = mActivity.getString(R.string.txt_empresa_borrada);
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    } else {
                        gr.message = mActivity.getString(R.string.txt_empresa_error_general);
                        gr.codOperation = -1; // Generico
                        gr.data = jsonData;
                        gr.exception = true;
                    }

                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");
                    gr.message = jsonData.getString("Error");

                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }

            } else {
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Elimina empresa
    * */
    public GenericReturn EliminarEmpresa(JSONObject jsonData) {
        // Same steps as EliminarEventoEmpresa: token renewal or clearing, then the "BorrarEmpresa"
        // flag decides between the deleted-company message and the general error. Local company
        // rows stay as they are.
        GenericReturn gr = new GenericReturn();
        Usuario usuario = null;
        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    if (jsonObject.has("NuevoGUID")) {
                        usuario.setToken(jsonObject.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }

                    boolean respuestaPeticion = jsonObject.getBoolean("BorrarEmpresa");
                    if (respuestaPeticion) {
                        gr.message = mActivity.getString(R.string.txt_empresa_borrada);
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    } else {
                        gr.message = mActivity.getString(R.string.txt_empresa_error_general);
                        gr.codOperation = -1; // Generico
                        gr.data = jsonData;
                        gr.exception = true;
                    }

                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");
                    gr.message = jsonData.getString("Error");

                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }

            } else {
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }


    /*
    * Actualiza o genera el evento
    * */
    public GenericReturn ActualizarEvento(JSONObject jsonData, String response) {
        // Reads the answer to an event create, edit or occurrence edit. It writes nothing locally
        // except the session token.
        GenericReturn gr = new GenericReturn();
        Usuario usuario = null;
        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    if (jsonObject.has("NuevoGUID")) {
                        usuario.setToken(jsonObject.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }

                    // When both "CrearEditarEvento" and "EditarDetalleEvento" are present, the
                    // second one is read last and decides. With neither key the answer is treated
                    // as a failure.
                    boolean respuestaPeticion = false;
                    if (jsonObject.has("CrearEditarEvento")) {
                        respuestaPeticion = jsonObject.getBoolean("CrearEditarEvento");
                    }
                    if (jsonObject.has("EditarDetalleEvento")) {
                        respuestaPeticion = jsonObject.getBoolean("EditarDetalleEvento");
                    }
                    if (respuestaPeticion) {
                        gr.message = mActivity.getString(R.string.txt_evento_creado);
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    } else {
                        // The failure message reuses the general company error string.
                        gr.message = mActivity.getString(R.string.txt_empresa_error_general);
                        gr.codOperation = -1; // Generico
                        gr.data = jsonData;
                        gr.exception = true;
                    }

                } else {
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");
                    gr.message = jsonData.getString("Error");

                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }

            } else {
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Elimina el evento
    * */
    public GenericReturn EliminarEvento(JSONObject jsonData, String response) {
        // Reads the answer to an event or occurrence deletion through "BorrarEvento" or
        // "BorrarDetalleEvento", the latter deciding when both are present. The token is handled
        // differently from the other request handlers: it is kept when Completo is not 1 and
        // cleared when "Completo" is missing.
        GenericReturn gr = new GenericReturn();
        Usuario usuario = null;
        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    if (jsonObject.has("NuevoGUID")) {
                        usuario.setToken(jsonObject.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }

                    boolean respuestaPeticion = false;
                    if (jsonObject.has("BorrarEvento")) {
                        respuestaPeticion = jsonObject.getBoolean("BorrarEvento");
                    }
                    if (jsonObject.has("BorrarDetalleEvento")) {
                        respuestaPeticion = jsonObject.getBoolean("BorrarDetalleEvento");
                    }
                    if (respuestaPeticion) {
                        gr.message = mActivity.getString(R.string.txt_evento_borrado);
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    } else {
                        gr.message = mActivity.getString(R.string.txt_empresa_error_general);
                        gr.codOperation = -1; // Generico
                        gr.data = jsonData;
                        gr.exception = true;
                    }

                } else {
                    // A Completo other than 1 returns the server's "Error" text without touching
                    // the stored token.
                    gr.message = jsonData.getString("Error");

                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }

            } else {
                // The token is cleared before "Error" is read, so a response without "Completo"
                // ends the session even when it carries no error text.
                usuario.setToken("");
                dbAdapter.createUsuario(usuario);
                appContext.setToken("");
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Actualiza en la base de datos
    * */
    public GenericReturn ActualizarCalendarioUVT(JSONObject jsonData) {
        // Applies an incremental sync of every calendar catalog found in one response. Each
        // optional array runs only when its key is present, in a fixed order, and each item
        // carrying "Activo" is stored again when true and deleted when false. Blocks run one after
        // another with no rollback, so a failure in a later block keeps the writes of the earlier
        // ones and returns an error.
        GenericReturn gr = new GenericReturn();
        Usuario usuario;

        try {
            usuario = dbAdapter.fetchUsuario((long) 0);

            if (jsonData.has("Completo")) {
                //Verifica si el servicio fue realizado satisfactoriamente
                if (jsonData.getInt("Completo") == 1) {
                    JSONObject jsonObject = jsonData.getJSONObject("Resultado");
                    if (jsonObject.has("NuevoGUID")) {
                        usuario.setToken(jsonObject.getString("NuevoGUID"));
                        dbAdapter.createUsuario(usuario);
                        appContext.setToken(usuario.getToken());
                    }

                    // obtiene los Tipos de Repetición de la consulta de calendario UVT
                    if (jsonObject.has("TiposRepeticion")) {
                        // An empty array in any block writes nothing and still marks success,
                        // unlike the full-list catalog handlers, which reject an empty list.
                        JSONArray jsonArray = jsonObject.getJSONArray("TiposRepeticion");

                        List<TipoRepeticion> lstTypeRepeatsDesactivar = new ArrayList<TipoRepeticion>();
                        List<TipoRepeticion> lstTypeRepeats = new ArrayList<TipoRepeticion>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            TipoRepeticion typeRepeat = new TipoRepeticion();
                            if (jsonObj.has("_id"))
                                typeRepeat.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Descripcion"))
                                typeRepeat.setDescripcion(jsonObj.getString("Descripcion"));

                            // The row with the same id is deleted at once, and the collected
                            // active rows are inserted after the loop. Items without "Activo" are
                            // ignored.
                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstTypeRepeats.add(typeRepeat);
                                    dbAdapter.deleteTipoRepeticion(typeRepeat);

                                } else {
                                    lstTypeRepeatsDesactivar.add(typeRepeat);
                                }
                            }
                        }

                        if (lstTypeRepeats.size() > 0)
                            dbAdapter.createTipoRepeticion(lstTypeRepeats);

                        // Inactive repetition types are deleted by id after the insert, so an id
                        // sent once active and once inactive ends up removed.
                        if (lstTypeRepeatsDesactivar.size() > 0) {
                            for (TipoRepeticion itemDesact : lstTypeRepeatsDesactivar) {
                                dbAdapter.deleteTipoRepeticion(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene los typeAvisos de la consulta de calendario UVT
                    if (jsonObject.has("TiposAviso")) {
                        // Notice types are stored again or deleted by id in the same way as the
                        // repetition types above.
                        JSONArray jsonArray = jsonObject.getJSONArray("TiposAviso");

                        List<TipoAviso> lstAviso = new ArrayList<TipoAviso>();
                        List<TipoAviso> lstAvisoDesactivar = new ArrayList<TipoAviso>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            TipoAviso tipoAviso = new TipoAviso();
                            if (jsonObj.has("_id"))
                                tipoAviso.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Descripcion"))
                                tipoAviso.setDescripcion(jsonObj.getString("Descripcion"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstAviso.add(tipoAviso);
                                    dbAdapter.deleteTipoAviso(tipoAviso);

                                } else {
                                    lstAvisoDesactivar.add(tipoAviso);
                                }
                            }
                        }

                        if (lstAviso.size() > 0)
                            dbAdapter.createTipoAviso(lstAviso);

                        if (lstAvisoDesactivar.size() > 0) {
                            for (TipoAviso itemDesact : lstAvisoDesactivar) {
                                dbAdapter.deleteTipoAviso(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene PersonType de la consulta de calendario UVT
                    if (jsonObject.has("TiposPersoneria")) {
                        // Person types follow the same delete-then-insert pattern keyed by id.
                        JSONArray jsonArray = jsonObject.getJSONArray("TiposPersoneria");

                        List<TipoPersoneria> lstPersonType = new ArrayList<TipoPersoneria>();
                        List<TipoPersoneria> lstPersonTypeDesactivar = new ArrayList<TipoPersoneria>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            TipoPersoneria personTipe = new TipoPersoneria();
                            if (jsonObj.has("_id"))
                                personTipe.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Descripcion"))
                                personTipe.setDescripcion(jsonObj.getString("Descripcion"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstPersonType.add(personTipe);
                                    dbAdapter.deleteTipoPersoneria(personTipe);

                                } else {
                                    lstPersonTypeDesactivar.add(personTipe);
                                }
                            }
                        }

                        if (lstPersonType.size() > 0)
                            dbAdapter.createTipoPersoneria(lstPersonType);

                        if (lstPersonTypeDesactivar.size() > 0) {
                            for (TipoPersoneria itemDesact : lstPersonTypeDesactivar) {
                                dbAdapter.deleteTipoPersoneria(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene los DateTypes de la consulta de calendario UVT
                    if (jsonObject.has("TiposFecha")) {
                        // Event types arrive under "TiposFecha" here too, each with its "Codigo".
                        JSONArray jsonArray = jsonObject.getJSONArray("TiposFecha");

                        List<TipoEvento> lstDateType = new ArrayList<TipoEvento>();
                        List<TipoEvento> lstDateTypeDesactivar = new ArrayList<TipoEvento>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            TipoEvento dateTipe = new TipoEvento();
                            if (jsonObj.has("_id"))
                                dateTipe.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Descripcion"))
                                dateTipe.setDescripcion(jsonObj.getString("Descripcion"));
                            if (jsonObj.has("Codigo"))
                                dateTipe.setCodigo(jsonObj.getString("Codigo"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstDateType.add(dateTipe);
                                    dbAdapter.deleteTipoEvento(dateTipe);

                                } else {
                                    lstDateTypeDesactivar.add(dateTipe);
                                }
                            }
                        }

                        if (lstDateType.size() > 0)
                            dbAdapter.createTipoEvento(lstDateType);

                        if (lstDateTypeDesactivar.size() > 0) {
                            for (TipoEvento itemDesact : lstDateTypeDesactivar) {
                                dbAdapter.deleteTipoEvento(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene ide types de la consulta de calendario UVT
                    if (jsonObject.has("TiposIdentificacion")) {
                        // Identification types are stored again or deleted by id like the catalogs
                        // above.
                        JSONArray jsonArray = jsonObject.getJSONArray("TiposIdentificacion");

                        List<TipoIdentificacion> lstIdentificationType = new ArrayList<TipoIdentificacion>();
                        List<TipoIdentificacion> lstIdentificationTypeDesactivar = new ArrayList<TipoIdentificacion>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            TipoIdentificacion identificationType = new TipoIdentificacion();
                            if (jsonObj.has("_id"))
                                identificationType.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Descripcion"))
                                identificationType.setDescripcion(jsonObj.getString("Descripcion"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstIdentificationType.add(identificationType);
                                    dbAdapter.deleteTipoIdentificacion(identificationType);

                                } else {
                                    lstIdentificationTypeDesactivar.add(identificationType);
                                }
                            }
                        }

                        if (lstIdentificationType.size() > 0)
                            dbAdapter.createTipoIdentificacion(lstIdentificationType);

                        if (lstIdentificationTypeDesactivar.size() > 0) {
                            for (TipoIdentificacion itemDesact : lstIdentificationTypeDesactivar) {
                                dbAdapter.deleteTipoIdentificacion(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene las Obligaciones de la consulta de calendario UVT
                    if (jsonObject.has("Obligaciones")) {
                        // Obligations form a tree through ObligacionPadre. Their child counts are
                        // recomputed right after this block, whatever values the response sends.
                        JSONArray jsonArray = jsonObject.getJSONArray("Obligaciones");

                        List<Obligacion> lstObligation = new ArrayList<Obligacion>();
                        List<Obligacion> lstObligationDesactivar = new ArrayList<Obligacion>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            Obligacion obligation = new Obligacion();
                            if (jsonObj.has("_id"))
                                obligation.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Nombre"))
                                obligation.setNombre(jsonObj.getString("Nombre"));
                            if (jsonObj.has("Descripcion"))
                                obligation.setDescripcion(jsonObj.getString("Descripcion"));
                            if (jsonObj.has("Orden"))
                                obligation.setOrden(jsonObj.getInt("Orden"));
                            // Depth comes from "Nivel" in this response.
                            if (jsonObj.has("Nivel"))
                                obligation.setLevel(jsonObj.getInt("Nivel"));
                            // An empty ObligacionPadre string means a root obligation and is
                            // stored as 0. getString also returns a numeric value as text, so the
                            // isEmpty test works for both forms.
                            if (jsonObj.has("ObligacionPadre"))
                                obligation.setObligacionPadre(jsonObj.getString("ObligacionPadre").isEmpty() ? 0 : jsonObj.getLong("ObligacionPadre"));
                            // CantidadHijos defaults to 0 when it is missing or empty; the recount
                            // below overwrites it anyway.
                            if (jsonObj.has("CantidadHijos"))
                                obligation.setCantidadHijos(jsonObj.getString("CantidadHijos").equals("") ? 0 : jsonObj.getInt("CantidadHijos"));
                            else
                                obligation.setCantidadHijos(0);

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstObligation.add(obligation);
                                    dbAdapter.deleteObligacion(obligation);

                                } else {
                                    lstObligationDesactivar.add(obligation);
                                }
                            }
                        }

                        if (lstObligation.size() > 0)
                            dbAdapter.createObligacion(lstObligation);

                        if (lstObligationDesactivar.size() > 0) {
                            for (Obligacion itemDesact : lstObligationDesactivar) {
                                // A deactivated obligation is deleted together with all of its
                                // descendants through BorrarHijosObligaciones.
                                BorrarHijosObligaciones(itemDesact, true);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    //Actualizar CantidadHijos de las Obligaciones
                    List<Obligacion> lstAllObligations = new ArrayList<Obligacion>();
                    // Runs on every successful calendar sync, whether or not "Obligaciones" was
                    // present. Each obligation's child count becomes the number of rows whose
                    // parent is its id, at the cost of one query per obligation. A parent 10 with
                    // children 11 and 12 gets 2, and 11 and 12 get 0 unless they have children of
                    // their own.
                    lstAllObligations = dbAdapter.fetchAllObligacion();
                    for (Obligacion obligation : lstAllObligations) {
                        obligation.setCantidadHijos(dbAdapter.fetchObligacionByPadre(obligation.get_id()).size());
                    }

                    if (lstAllObligations.size() > 0) {
                        // The table is emptied and refilled from the list with the new counts.
                        // With no obligation rows at all, both calls are skipped.
                        dbAdapter.deleteAllObligacion();
                        dbAdapter.createObligacion(lstAllObligations);
                    }

                    // Obtiene AniosUVT
                    if (jsonObject.has("AniosUVT")) {
                        // Years are stored again or deleted by id. "NombreAnio" and "Valor" must
                        // be integers, or getInt throws and the whole sync reports the JSON error.
                        JSONArray jsonArray = jsonObject.getJSONArray("AniosUVT");

                        List<AnioUVT> lstUva = new ArrayList<AnioUVT>();
                        List<AnioUVT> lstUvaDesactivar = new ArrayList<AnioUVT>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            AnioUVT anioUVT = new AnioUVT();
                            if (jsonObj.has("_id"))
                                anioUVT.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("NombreAnio"))
                                anioUVT.setNombreAnio(jsonObj.getInt("NombreAnio"));
                            if (jsonObj.has("Valor"))
                                anioUVT.setValor(jsonObj.getInt("Valor"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstUva.add(anioUVT);
                                    dbAdapter.deleteAnioUVT(anioUVT);

                                } else {
                                    lstUvaDesactivar.add(anioUVT);
                                }
                            }
                        }

                        if (lstUva.size() > 0)
                            dbAdapter.createAnioUVT(lstUva);

                        if (lstUvaDesactivar.size() > 0) {
                            for (AnioUVT itemDesact : lstUvaDesactivar) {
                                dbAdapter.deleteAnioUVT(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene UVT
                    if (jsonObject.has("Uvt")) {
                        // UVT amounts are read from "Uvt". "CantidadUvt" is kept as text, and the
                        // year and law references are stored as integers.
                        JSONArray jsonArray = jsonObject.getJSONArray("Uvt");

                        List<Uvt> lstUvt = new ArrayList<Uvt>();
                        List<Uvt> lstUvtDesactivar = new ArrayList<Uvt>();
                        List<Long> lstUvtIds = new ArrayList<Long>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            Uvt uvt = new Uvt();
                            // These rows are keyed by "IdUvt", not "_id".
                            if (jsonObj.has("IdUvt"))
                                uvt.set_id(jsonObj.getLong("IdUvt"));
                            if (jsonObj.has("CodAnioUvt"))
                                uvt.setCodAnioUvt(jsonObj.getInt("CodAnioUvt"));
                            if (jsonObj.has("CantidadUvt"))
                                uvt.setCantidadUvt(jsonObj.getString("CantidadUvt"));
                            if (jsonObj.has("CodLeyUvt"))
                                uvt.setCodLeyUvt(jsonObj.getInt("CodLeyUvt"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    // When an id repeats in one response, only its first active
                                    // occurrence is kept and later ones are skipped, so the insert
                                    // list never holds the same id twice. Inactive rows are
                                    // deleted after the insert, so an id sent both active and
                                    // inactive ends up removed.
                                    if (!lstUvtIds.contains(uvt.get_id())) {
                                        lstUvt.add(uvt);
                                        lstUvtIds.add(uvt.get_id());
                                        dbAdapter.deleteUvt(uvt);
                                    }
                                } else {
                                    lstUvtDesactivar.add(uvt);
                                }
                            }
                        }

                        if (lstUvt.size() > 0)
                            dbAdapter.createUvt(lstUvt);

                        if (lstUvtDesactivar.size() > 0) {
                            for (Uvt itemDesact : lstUvtDesactivar) {
                                dbAdapter.deleteUvt(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene RedondeoUvt
                    if (jsonObject.has("RedondeoUVT")) {
                        // Rounding rules are stored again or deleted by id, with their action and
                        // range bounds stored as integers.
                        JSONArray jsonArray = jsonObject.getJSONArray("RedondeoUVT");

                        List<RedondeoUVT> lstUvt = new ArrayList<RedondeoUVT>();
                        List<RedondeoUVT> lstUvtDesactivar = new ArrayList<RedondeoUVT>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            RedondeoUVT redondeoUVT = new RedondeoUVT();
                            if (jsonObj.has("_id"))
                                redondeoUVT.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("AccionRangoUVT"))
                                redondeoUVT.setAccionRangoUVT(jsonObj.getInt("AccionRangoUVT"));
                            if (jsonObj.has("InicioRangoUVT"))
                                redondeoUVT.setInicioRangoUVT(jsonObj.getInt("InicioRangoUVT"));
                            // An empty FinRangoUVT string is stored as -1. Any other value must be
                            // an integer.
                            if (jsonObj.has("FinRangoUVT"))
                                redondeoUVT.setFinRangoUVT(jsonObj.getString("FinRangoUVT").isEmpty() ? -1 : jsonObj.getInt("FinRangoUVT"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstUvt.add(redondeoUVT);
                                    dbAdapter.deleteRedondeoUvt(redondeoUVT);

                                } else {
                                    lstUvtDesactivar.add(redondeoUVT);
                                }
                            }
                        }

                        if (lstUvt.size() > 0)
                            dbAdapter.createRedondeoUVT(lstUvt);

                        if (lstUvtDesactivar.size() > 0) {
                            for (RedondeoUVT itemDesact : lstUvtDesactivar) {
                                dbAdapter.deleteRedondeoUvt(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene InteresMoratorio
                    if (jsonObject.has("InteresesMoratorios")) {
                        // Late-interest rates are stored again or deleted by id here, while
                        // ActualizarTasasUsura only inserts the full list it receives.
                        JSONArray jsonArray = jsonObject.getJSONArray("InteresesMoratorios");

                        List<InteresMoratorio> lstInteresMoratorio = new ArrayList<InteresMoratorio>();
                        List<InteresMoratorio> lstInteresMoratorioDesactivar = new ArrayList<InteresMoratorio>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            InteresMoratorio interesMoratorio = new InteresMoratorio();
                            if (jsonObj.has("_id"))
                                interesMoratorio.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("FechaInicio"))
                                interesMoratorio.setFechaInicio(jsonObj.getString("FechaInicio"));
                            if (jsonObj.has("FechaFin"))
                                interesMoratorio.setFechaFin(jsonObj.getString("FechaFin"));
                            if (jsonObj.has("Tasa"))
                                interesMoratorio.setTasa(jsonObj.getString("Tasa"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstInteresMoratorio.add(interesMoratorio);
                                    dbAdapter.deleteInteresMoratorio(interesMoratorio);

                                } else {
                                    lstInteresMoratorioDesactivar.add(interesMoratorio);
                                }
                            }
                        }

                        if (lstInteresMoratorio.size() > 0)
                            dbAdapter.createInteresMoratorio(lstInteresMoratorio);

                        if (lstInteresMoratorioDesactivar.size() > 0) {
                            for (InteresMoratorio itemDesact : lstInteresMoratorioDesactivar) {
                                dbAdapter.deleteInteresMoratorio(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene RangoUvt
                    if (jsonObject.has("RangoUvt")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("RangoUvt");

                        List<RangoUVT> lstUvt = new ArrayList<RangoUVT>();
                        List<RangoUVT> lstUvtDesactivar = new ArrayList<RangoUVT>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            RangoUVT rangoUVT = new RangoUVT();
                            // These ranges are keyed by "IdRangoUvt" and, unlike the Uvt and
                            // LeyUvt blocks, are not de-duplicated: two active entries with one id
                            // are both passed to createRangoUVT.
                            if (jsonObj.has("IdRangoUvt"))
                                rangoUVT.set_id(jsonObj.getLong("IdRangoUvt"));
                            if (jsonObj.has("CodAnioUvt"))
                                rangoUVT.setCodAnioUvt(jsonObj.getInt("CodAnioUvt"));
                            if (jsonObj.has("InicioRangoUvt"))
                                rangoUVT.setInicioRangoUvt(jsonObj.getInt("InicioRangoUvt"));
                            if (jsonObj.has("FinRangoUvt"))
                                rangoUVT.setFinRangoUvt(jsonObj.getInt("FinRangoUvt"));
                            if (jsonObj.has("CodLeyUvt"))
                                rangoUVT.setCodLeyUvt(jsonObj.getInt("CodLeyUvt"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstUvt.add(rangoUVT);
                                    dbAdapter.deleteRangoUVT(rangoUVT);

                                } else {
                                    lstUvtDesactivar.add(rangoUVT);
                                }
                            }
                        }

                        if (lstUvt.size() > 0)
                            dbAdapter.createRangoUVT(lstUvt);

                        if (lstUvtDesactivar.size() > 0) {
                            for (RangoUVT itemDesact : lstUvtDesactivar) {
                                dbAdapter.deleteRangoUVT(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene LeyUvt
                    if (jsonObject.has("LeyUvt")) {
                        // Laws are de-duplicated by id the same way as the Uvt rows: the first
                        // active occurrence wins, and inactive ones are deleted after the insert.
                        JSONArray jsonArray = jsonObject.getJSONArray("LeyUvt");

                        List<LeyUVT> lstUvt = new ArrayList<LeyUVT>();
                        List<LeyUVT> lstUvtDesactivar = new ArrayList<LeyUVT>();
                        List<Long> lstUvtIds = new ArrayList<Long>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            LeyUVT leyUVT = new LeyUVT();
                            // omite los registros cuyo IdLeyUvt no es numérico
                            try {
                                // The check runs only when the key exists. An entry without
                                // IdLeyUvt is still processed with the default id, while one with
                                // a non-numeric IdLeyUvt is skipped.
                                if (jsonObj.has("IdLeyUvt"))
                                    jsonObj.getLong("IdLeyUvt");
                            } catch (JSONException e) {
                                continue;
                            }

                            if (jsonObj.has("IdLeyUvt"))
                                leyUVT.set_id(jsonObj.getLong("IdLeyUvt"));
                            if (jsonObj.has("NomLeyUvt"))
                                leyUVT.setNomLeyUvt(jsonObj.getString("NomLeyUvt"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    if (!lstUvtIds.contains(leyUVT.get_id())) {
                                        lstUvt.add(leyUVT);
                                        lstUvtIds.add(leyUVT.get_id());
                                        dbAdapter.deleteLeyUVT(leyUVT);
                                    }
                                } else {
                                    lstUvtDesactivar.add(leyUVT);
                                }
                            }
                        }

                        if (lstUvt.size() > 0)
                            dbAdapter.createLeyUVT(lstUvt);

                        if (lstUvtDesactivar.size() > 0) {
                            for (LeyUVT itemDesact : lstUvtDesactivar) {
                                dbAdapter.deleteLeyUVT(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene Festivo
                    if (jsonObject.has("Festivos")) {
                        // Each holiday's Descripcion holds its date as text in the service format.
                        // VerificarFechaHabil parses it with sdfService and compares year, month
                        // and day.
                        JSONArray jsonArray = jsonObject.getJSONArray("Festivos");

                        List<Festivo> lstFestivo = new ArrayList<Festivo>();
                        List<Festivo> lstFestivoDesactivar = new ArrayList<Festivo>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            Festivo festivo = new Festivo();
                            if (jsonObj.has("_id"))
                                festivo.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Descripcion"))
                                festivo.setDescripcion(jsonObj.getString("Descripcion"));

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstFestivo.add(festivo);
                                    dbAdapter.deleteFestivo(festivo);

                                } else {
                                    lstFestivoDesactivar.add(festivo);
                                }
                            }
                        }

                        if (lstFestivo.size() > 0)
                            dbAdapter.createFestivo(lstFestivo);

                        if (lstFestivoDesactivar.size() > 0) {
                            for (Festivo itemDesact : lstFestivoDesactivar) {
                                dbAdapter.deleteFestivo(itemDesact);
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene las Empresas de la consulta de calendario UVT
                    if (jsonObject.has("Empresas")) {
                        // Companies are stored again by id and tagged with the current user.
                        // Inactive companies are deleted together with their events.
                        JSONArray jsonArray = jsonObject.getJSONArray("Empresas");

                        List<Empresa> lstCompany = new ArrayList<Empresa>();
                        List<Empresa> lstCompanyDesactivar = new ArrayList<Empresa>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            Empresa company = new Empresa();
                            if (jsonObj.has("_id"))
                                company.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Nombre"))
                                company.setNombre(jsonObj.getString("Nombre"));
                            if (jsonObj.has("TipoPersoneria"))
                                company.setTipoPersoneria(jsonObj.getLong("TipoPersoneria"));
                            if (jsonObj.has("TID"))
                                company.setTID(jsonObj.getLong("TID"));
                            if (jsonObj.has("NID"))
                                company.setNID(jsonObj.getString("NID"));
                            // FechaCreacion is converted from service format to local format. A
                            // value that does not parse aborts the whole sync with the internal
                            // error.
                            if (jsonObj.has("FechaCreacion"))
                                company.setFechaCreacion(sdf.format(sdfService.parse(jsonObj.getString("FechaCreacion"))));
                            if (jsonObj.has("DigitoVerificacion"))
                                company.setDigitoVerificacion(jsonObj.getString("DigitoVerificacion"));
                            // The obligation list comes from "Obligaciones" here, whereas
                            // ActualizarEmpresas reads "ListadoObligaciones".
                            if (jsonObj.has("Obligaciones"))
                                company.setListadoObligaciones(jsonObj.getString("Obligaciones"));

                            company.setUserName(appContext.getUserName());

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstCompany.add(company);
                                    // Active companies are stored again by id: deleteEmpresa
                                    // removes the old row now, and the batch insert after the loop
                                    // adds the new one.
                                    dbAdapter.deleteEmpresa(company);

                                } else {
                                    lstCompanyDesactivar.add(company);
                                }
                            }
                        }
                        if (lstCompany.size() > 0)
                            dbAdapter.createEmpresa(lstCompany);
                        if (lstCompanyDesactivar.size() > 0) {
                            for (Empresa itemDesact : lstCompanyDesactivar) {
                                dbAdapter.deleteEmpresa(itemDesact);
                                // A deactivated company also removes every event header linked to
                                // it and each of those headers' occurrences.
                                List<EventoCabecera> eventHeaderUser2 = dbAdapter.fetchEventoCabeceraByEmpresa(itemDesact.get_id());
                                for (EventoCabecera item2 : eventHeaderUser2) {
                                    dbAdapter.deleteAllEventoCabeceraByCodEvento(item2);
                                    dbAdapter.deleteAllEventoByCodEvento(new EventoDetalle(0L, item2.get_id(), "", "", 0L, 0L, item2.getUserName()));
                                }
                            }
                        }

                        gr.message = "";
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene los Eventos
                    if (jsonObject.has("Eventos")) {
                        // Same parsing and delete-then-insert as in ActualizarEventosLegis, except
                        // that "Hora" and "Valor" are not read and headers are stored through
                        // createEventoCabecera.
                        JSONArray jsonArray = jsonObject.getJSONArray("Eventos");

                        //Los resultados de la consulta de eventos genera un listado de eventsCabecera
                        List<EventoCabecera> lstEventsCabecera = new ArrayList<>();
                        List<EventoCabecera> lstEventsDesactivar = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObj = jsonArray.getJSONObject(i);
                            EventoCabecera eventHeader = new EventoCabecera();
                            if (jsonObj.has("_id"))
                                eventHeader.set_id(jsonObj.getLong("_id"));
                            if (jsonObj.has("Titulo"))
                                eventHeader.setTitulo(jsonObj.getString("Titulo"));
                            if (jsonObj.has("Descripcion"))
                                eventHeader.setDescripcion(jsonObj.getString("Descripcion"));
                            if (jsonObj.has("FechaInicial"))
                                eventHeader.setFechaInicial(sdf.format(sdfService.parse(jsonObj.getString("FechaInicial"))));
                            if (jsonObj.has("FechaFinal"))
                                eventHeader.setFechaFinal(sdf.format(sdfService.parse(jsonObj.getString("FechaFinal"))));
                            if (jsonObj.has("TipoFecha"))
                                eventHeader.setTipoFecha(jsonObj.getString("TipoFecha"));
                            if (jsonObj.has("IdEmpresa"))
                                eventHeader.setIdEmpresa(jsonObj.getString("IdEmpresa").equals("") ? 0 : jsonObj.getLong("IdEmpresa"));
                            if (jsonObj.has("CodObligacion"))
                                eventHeader.setCodObligacion(jsonObj.getString("CodObligacion").equals("") ? 0 : jsonObj.getLong("CodObligacion"));
                            if (jsonObj.has("Lugar"))
                                eventHeader.setLugar(jsonObj.getString("Lugar"));
                            if (jsonObj.has("TipoAviso"))
                                eventHeader.setTipoAviso(jsonObj.getLong("TipoAviso"));
                            if (jsonObj.has("TipoRepeticion"))
                                eventHeader.setTipoRepeticion(jsonObj.getLong("TipoRepeticion"));
                            if (jsonObj.has("NotificacionCorreo"))
                                eventHeader.setNotificacionCorreo(jsonObj.getString("NotificacionCorreo"));
                            if (jsonObj.has("NotificacionMovil"))
                                eventHeader.setNotificacionMovil(jsonObj.getString("NotificacionMovil"));
                            if (jsonObj.has("ForzarDiaHabil"))
                                eventHeader.setForzarDiaHabil(jsonObj.getString("ForzarDiaHabil"));
                            if (jsonObj.has("DiasProgramacion"))
                                eventHeader.setDiasProgramacion(jsonObj.getString("DiasProgramacion"));
                            if (jsonObj.has("DiaRepeticion"))
                                eventHeader.setDiaRepeticion(jsonObj.getString("DiaRepeticion").equals("") ? 0 : Integer.parseInt(jsonObj.getString("DiaRepeticion")));
                            if (jsonObj.has("MesRepeticion"))
                                eventHeader.setMesRepeticion(jsonObj.getString("MesRepeticion").equals("") ? 0 : Integer.parseInt(jsonObj.getString("MesRepeticion")));
                            if (jsonObj.has("PeriodoRepeticion"))
                                eventHeader.setPeriodoRepeticion(jsonObj.getString("PeriodoRepeticion").equals("") ? 0 : Integer.parseInt(jsonObj.getString("PeriodoRepeticion")));

                            // As in the legis variant, both dates are required for every item,
                            // whatever the has() checks above allow.
                            Date fechaInicial = sdfService.parse(jsonObj.getString("FechaInicial"));
                            eventHeader.setTiempoInicial(fechaInicial.getTime());
                            Date fechaFinal = sdfService.parse(jsonObj.getString("FechaFinal"));
                            eventHeader.setTiempoFinal(fechaFinal.getTime());
                            eventHeader.setUserName(appContext.getUserName());

                            if (jsonObj.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObj.getString("Activo"))) {
                                    lstEventsCabecera.add(eventHeader);
                                    dbAdapter.deleteAllEventoCabeceraByCodEvento(eventHeader);
                                } else {
                                    lstEventsDesactivar.add(eventHeader);
                                }
                            }
                        }
                        if (lstEventsCabecera.size() > 0)
                            dbAdapter.createEventoCabecera(lstEventsCabecera);
                        if (lstEventsDesactivar.size() > 0) {
                            for (EventoCabecera itemDesact : lstEventsDesactivar) {
                                dbAdapter.deleteAllEventoCabeceraByCodEvento(itemDesact);
                                dbAdapter.deleteAllEventoByCodEvento(new EventoDetalle(0L, itemDesact.get_id(), "", "", 0L, 0L, itemDesact.getUserName()));
                            }
                        }

                        if (jsonArray.length() == 0) {
                            gr.message = "actualizado";
                        } else {
                            gr.message = "";
                        }
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene los EventosDetalle
                    if (jsonObject.has("DetalleEventos")) {
                        // Occurrences are handled exactly as in ActualizarEventosLegis: they are
                        // stored again by their own id when active and deleted by id when
                        // inactive.
                        JSONArray jsonArray = jsonObject.getJSONArray("DetalleEventos");

                        //Los resultados de la consulta de eventos genera un listado de eventos
                        List<EventoDetalle> lstEventsDetail = new ArrayList<>();
                        List<EventoDetalle> lstEventsDesactivar = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Agrega todas a la db
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            EventoDetalle eventDetail = new EventoDetalle();
                            if (jsonObject2.has("_id"))
                                eventDetail.set_id(jsonObject2.getLong("_id"));
                            if (jsonObject2.has("CodEvento"))
                                eventDetail.setCodEvento(jsonObject2.getLong("CodEvento"));
                            if (jsonObject2.has("FechaInicial"))
                                eventDetail.setFechaInicial(sdf.format(sdfService.parse(jsonObject2.getString("FechaInicial"))));
                            if (jsonObject2.has("FechaFinal"))
                                eventDetail.setFechaFinal(sdf.format(sdfService.parse(jsonObject2.getString("FechaFinal"))));

                            Date fechaInicial = sdfService.parse(jsonObject2.getString("FechaInicial"));
                            eventDetail.setTiempoInicial(fechaInicial.getTime());
                            Date fechaFinal = sdfService.parse(jsonObject2.getString("FechaFinal"));
                            eventDetail.setTiempoFinal(fechaFinal.getTime());
                            eventDetail.setUserName(appContext.getUserName());

                            if (jsonObject2.has("Activo")) {
                                if (Boolean.parseBoolean(jsonObject2.getString("Activo"))) {
                                    lstEventsDetail.add(eventDetail);
                                    dbAdapter.deleteEventoById(eventDetail);
                                } else {
                                    lstEventsDesactivar.add(eventDetail);
                                }
                            }
                        }
                        // las agrega a la tabla
                        if (lstEventsDetail.size() > 0)
                            dbAdapter.createEvento(lstEventsDetail);

                        if (lstEventsDesactivar.size() > 0) {
                            for (EventoDetalle itemDesact : lstEventsDesactivar) {
                                dbAdapter.deleteEventoById(itemDesact);
                            }
                        }

                        if (jsonArray.length() == 0) {
                            gr.message = "actualizado";
                        } else {
                            gr.message = "";
                        }
                        gr.codOperation = 0;
                        gr.data = jsonData;
                        gr.exception = false;
                    }

                    // obtiene y guarda FechaObtencion
                    if (jsonObject.has("FechaObtencion")) {
                        // The obtained date is stored as "UltimaFechaEvento" through
                        // updateConfiguracion only, whereas the legis variant deletes and
                        // recreates its key.
                        Configuracion conf = new Configuracion("UltimaFechaEvento", jsonObject.getString("FechaObtencion"));
                        dbAdapter.updateConfiguracion(conf);
                    }

                    // Success is reported once every present block has run. message holds the text
                    // of the last block that set one, or its initial value when none did.
                    gr.codOperation = 0;
                    gr.data = jsonData;
                    gr.exception = false;

                } else {
                    // A failed call clears the token before reading "Error", so a missing error
                    // text still leaves the session cleared.
                    usuario.setToken("");
                    dbAdapter.createUsuario(usuario);
                    appContext.setToken("");
                    gr.message = jsonData.getString("Error");
                    gr.codOperation = -1; // Generico
                    gr.data = jsonData;
                    gr.exception = true;
                }

            } else {
                // Without "Completo" the token is kept, and an absent "Error" text is ignored.
                try {
                    gr.message = jsonData.getString("Error");
                } catch (Exception e) {
                }
                gr.codOperation = -1; // Generico
                gr.data = jsonData;
                gr.exception = true;
            }

        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    /*
    * Borra las obligaciones de forma Recursiva
    * */
    private void BorrarHijosObligaciones(Obligacion item, Boolean delParent) {
        // Depth-first deletion: the children of each obligation are fetched by parent id and
        // deleted before the obligation itself. For a root 1 with child 2 and grandchild 3, the
        // delete order is 3, 2, 1.
        List<Obligacion> lstSonObligations = dbAdapter.fetchObligacionByPadre(item.get_id());
        if (lstSonObligations.size() > 0) {
            for (Obligacion item2 : lstSonObligations) {
                BorrarHijosObligaciones(item2, true);
            }
        }
        // With delParent false only the descendants are removed. Recursive calls always pass true.
        if (delParent) {
            dbAdapter.deleteObligacion(item);
        }
    }

    /*
    * Genera el detalle del evento
    * */
    public List<EventoDetalle> GenerarDetalleEvento(EventoCabecera itemHeader, JSONObject resultadoTemp) {

        // Expands one event header into dated occurrences between resultadoTemp's FechaInicial and
        // FechaFinal, stepping by the header's repetition type. Any exception is swallowed,
        // including a repetition id with no stored row or a date that does not parse, and the
        // occurrences built so far are returned, possibly none.
        List<EventoDetalle> lstEvent = new ArrayList<>();
        EventoDetalle eventDetail;

        try {
            TipoRepeticion typeRepeat = dbAdapter.fetchTipoRepeticion(itemHeader.getTipoRepeticion()).get(0);

            // Both bounds come from resultadoTemp in service format; the header's own stored dates
            // are not used.
            Calendar fechaInicial = new GregorianCalendar();
            fechaInicial.setTime(sdfService.parse(resultadoTemp.getString("FechaInicial")));

            Calendar fechaFinal = new GregorianCalendar();
            fechaFinal.setTime(sdfService.parse(resultadoTemp.getString("FechaFinal")));

            // The type is matched by substring of the lower-cased description, checked in the
            // order diaria, semanal, mensual, anual. A description that matches none of them
            // yields an empty list.
            if (typeRepeat.getDescripcion().toLowerCase().contains("diaria")) {
                // compareTo returns 1 only when the start is after the end, so an occurrence that
                // falls exactly on the end instant is still created.
                while (fechaInicial.compareTo(fechaFinal) != 1) {
                    eventDetail = CrearDetalleEvento(itemHeader, fechaInicial, fechaFinal);
                    lstEvent.add(eventDetail);
                    Calendar nextDay = Calendar.getInstance();
                    // The occurrence may have been moved to a later working day. Parsing its
                    // stored start back gives the day it actually landed on.
                    nextDay.setTime(sdf.parse(eventDetail.getFechaInicial()));

                    Calendar myDay = (Calendar) fechaInicial.clone();
                    long diasDiferencia = 0;
                    // Counts whole days between the loop's date and the occurrence's actual start.
                    // With ForzarDiaHabil, a Friday start moved to Monday counts 3, and the loop
                    // advances 4 days to Tuesday. Without this, Saturday and Sunday would also be
                    // moved to Monday and produce duplicates. When no move happened the count is 0
                    // and the loop advances one day.
                    while (myDay.before(nextDay)) {
                        myDay.add(Calendar.DATE, 1);
                        diasDiferencia++;
                    }
                    fechaInicial.add(Calendar.DATE, ((int) (diasDiferencia)) + 1);
                }
            } else if (typeRepeat.getDescripcion().toLowerCase().contains("semanal")) {
                while (fechaInicial.compareTo(fechaFinal) != 1) {
                    lstEvent.add(CrearDetalleEvento(itemHeader, fechaInicial, fechaFinal));
                    // Weekly steps keep the weekday of the first start. A holiday move of one
                    // occurrence does not carry over to the next step.
                    fechaInicial.add(Calendar.WEEK_OF_YEAR, 1);
                }
            } else if (typeRepeat.getDescripcion().toLowerCase().contains("mensual")) {
                while (fechaInicial.compareTo(fechaFinal) != 1) {
                    lstEvent.add(CrearDetalleEvento(itemHeader, fechaInicial, fechaFinal));
                    // Month steps are added to the same calendar, so a start on day 31 becomes 28
                    // or 29 in February and stays on that day in later months.
                    fechaInicial.add(Calendar.MONTH, 1);
                }
            } else if (typeRepeat.getDescripcion().toLowerCase().contains("anual")) {
                while (fechaInicial.compareTo(fechaFinal) != 1) {
                    lstEvent.add(CrearDetalleEvento(itemHeader, fechaInicial, fechaFinal));
                    // Yearly steps follow the same rule: a start on 29 February becomes 28
                    // February in a non-leap year and stays there.
                    fechaInicial.add(Calendar.YEAR, 1);
                }
            }
        } catch (Exception ex) {

        }
        return lstEvent;
    }

    /*
   * Indica si la fecha no es hábil (fin de semana o festivo)
   * */
    public boolean VerificarFechaHabil(Calendar laborDay) {

        // Returns true for a day that is not a working day. Saturday or Sunday returns true
        // without reading holidays. A weekday returns true only when a stored holiday has the same
        // year, month and day, ignoring the time. CrearDetalleEvento keeps moving forward while
        // this returns true, and all holidays are read from the database on every call.
        boolean checkLaborDay = true;
        boolean isFestive = false;

        // For weekend days this branch is skipped, and the initial true is returned.
        if (laborDay.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY && laborDay.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY) {
            checkLaborDay = true;

            //Verificar festivos
            List<Festivo> lstFestive = dbAdapter.fetchAllFestivo();
            for (Festivo dFestive : lstFestive) {
                Calendar festiveDay = new GregorianCalendar();
                try {
                    // When a holiday's text does not parse, the stack trace is printed and the
                    // calendar keeps the current time for the comparison below.
                    festiveDay.setTime(sdfService.parse(dFestive.getDescripcion()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Fields are compared one by one rather than by instant, so holiday and event
                // times of day do not matter.
                if (festiveDay.get(Calendar.YEAR) == laborDay.get(Calendar.YEAR)) {
                    if (festiveDay.get(Calendar.MONTH) == laborDay.get(Calendar.MONTH)) {
                        if (festiveDay.get(Calendar.DAY_OF_MONTH) == laborDay.get(Calendar.DAY_OF_MONTH)) {
                            isFestive = true;
                            break;
                        }
                    }
                }
            }
            // A weekday that matches a holiday yields true, and a plain weekday yields false.
            if (isFestive == true) {
                checkLaborDay = true;
            } else {
                checkLaborDay = false;
            }
        }
        return checkLaborDay;
    }

    /*
    * Crea el detalle del evento
    * */
    public EventoDetalle CrearDetalleEvento(EventoCabecera itemHeader, Calendar fechaInicial, Calendar fechaFinal) {
        // Builds one occurrence on the day of fechaInicial. Its start keeps fechaInicial's clock
        // time and its end uses fechaFinal's clock time. Only the date strings and epoch times are
        // filled, not ids or the user name. Any exception returns an EventoDetalle with those
        // fields unset.
        EventoDetalle eventDetail = new EventoDetalle();
        try {
            Calendar fechaFinalDate = new GregorianCalendar();
            // The end combines the start's year, month and day with the final date's hour, minute
            // and second. Calendar.set leaves the milliseconds of the current time in place, but
            // the sdf formatting below drops them.
            fechaFinalDate.set(fechaInicial.get(Calendar.YEAR), fechaInicial.get(Calendar.MONTH),
                    fechaInicial.get(Calendar.DATE), fechaFinal.get(Calendar.HOUR_OF_DAY),
                    fechaFinal.get(Calendar.MINUTE), fechaFinal.get(Calendar.SECOND));

            // ForzarDiaHabil is read with Boolean.parseBoolean, so only the text true, in any
            // case, moves the occurrence.
            if (Boolean.parseBoolean(itemHeader.getForzarDiaHabil())) {
                //Buscar siguiente día hábil
                Calendar laborDate = (Calendar) fechaInicial.clone();
                Calendar FinalLaborDate = (Calendar) fechaFinalDate.clone();
                // Start and end move together one day at a time until VerificarFechaHabil reports
                // a working day. A Saturday start with a holiday on the following Monday ends on
                // Tuesday, and the end moves by the same three days.
                while (VerificarFechaHabil(laborDate)) {
                    laborDate.add(Calendar.DATE, 1);
                    FinalLaborDate.add(Calendar.DATE, 1);
                }
                eventDetail.setFechaInicial(sdf.format(laborDate.getTime()));
                eventDetail.setFechaFinal(sdf.format(FinalLaborDate.getTime()));
                // Epoch times are taken from the formatted strings rather than from the calendars,
                // so they match the stored text to the second.
                eventDetail.setTiempoInicial(sdf.parse(eventDetail.getFechaInicial()).getTime());
                eventDetail.setTiempoFinal(sdf.parse(eventDetail.getFechaFinal()).getTime());
            } else {
                // Without the flag the occurrence keeps the given day even when it falls on a
                // weekend or holiday.
                eventDetail.setFechaInicial(sdf.format(fechaInicial.getTime()));
                eventDetail.setFechaFinal(sdf.format(fechaFinalDate.getTime()));
                eventDetail.setTiempoInicial(sdf.parse(eventDetail.getFechaInicial()).getTime());
                eventDetail.setTiempoFinal(sdf.parse(eventDetail.getFechaFinal()).getTime());
            }
        } catch (Exception ex) {

        }
        return eventDetail;
    }

    /*
    * Actualiza las noticias desde la búsqueda
    * */
    public GenericReturn ActualizarNoticiasBusqueda(JSONObject jsonData) {
        // Stores search results as news rows without any section relation.
        // LimpiarBaseDatosNoticias therefore deletes them later unless they are marked as saved.
        GenericReturn gr = new GenericReturn();

        try {
            // obtiene las noticias
            JSONArray jnoticias = jsonData.getJSONArray("Resultados");
            List<Noticia> listNoticiaTemp = new ArrayList<>();
            List<SeccionNoticia> listSeccionNoticiaTemp = new ArrayList<>();
            for (int i = 0; i < jnoticias.length(); i++) {
                // Agrega todas a la db
                JSONObject jsonObject = jnoticias.getJSONObject(i);
                Noticia entityObj = new Noticia();
                if (jsonObject.has("_id"))
                    entityObj.set_id(jsonObject.getLong("_id"));
                if (jsonObject.has("Titulo"))
                    entityObj.setTitulo(jsonObject.getString("Titulo"));
                if (jsonObject.has("Resumen"))
                    entityObj.setResumen(jsonObject.getString("Resumen"));
                if (jsonObject.has("UrlImagenGrande"))
                    entityObj.setUrlImagenGrande(jsonObject.getString("UrlImagenGrande"));
                if (jsonObject.has("UrlImagenMini"))
                    entityObj.setUrlImagenMini(jsonObject.getString("UrlImagenMini"));
                if (jsonObject.has("AltImagen"))
                    entityObj.setAltImagen(jsonObject.getString("AltImagen"));
                if (jsonObject.has("UrlCompartir"))
                    entityObj.setUrlCompartir(jsonObject.getString("UrlCompartir"));
                if (jsonObject.has("Fecha"))
                    entityObj.setFecha(jsonObject.getString("Fecha"));
                if (jsonObject.has("Publica"))
                    entityObj.setPublica(jsonObject.getString("Publica"));
                listNoticiaTemp.add(entityObj);

            }
            // An empty "Resultados" array still reaches createNoticia with an empty list and
            // reports success.
            dbAdapter.createNoticia(listNoticiaTemp);

            gr.message = "";
            gr.codOperation = 0;
            gr.data = jsonData;
            gr.exception = false;
        } catch (JSONException e) {
            gr.message = mActivity.getString(R.string.err_json);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        } catch (Exception e) {
            gr.message = mActivity.getString(R.string.err_interno);
            gr.codOperation = -1; // Generico
            gr.exception = true;
        }

        return gr;
    }

    public void Dispose() {

    }
}

package co.com.brarivia.bussines.core;

import android.app.Activity;

import co.com.brarivia.R;
import co.com.brarivia.base.GenericReturn;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.util.Functions;
import co.com.brarivia.util.Ziper;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Coordina la descarga de datos del servidor y su almacenamiento en la base de datos local.
 */
public class Actualizar
{

    private ManagerApplication appContext;
    private Activity mActivity = null;
    /**
     * Stays null until an entry method assigns it. Public methods that read it directly, such as
     * ActualizarContenidoCompleto and ActualizarTasasUsura, must be called after one of those.
     */
    private DBAdapter dbAdapter = null;

    private Functions funciones;

    /**
     * Constructor de la clase
     *
     * @param act
     */
    public Actualizar(Activity act)
    {
        mActivity = act;
        funciones = new Functions(mActivity);
        // The cast requires the application class to be ManagerApplication. It provides the
        // session token and the zip error message store.
        appContext = (ManagerApplication) mActivity.getApplication();
    }

    /**
     * (Obtener y guardar Secciones)
     *
     * @param nomBD
     * @return GenericReturn
     */
    public GenericReturn DescargaInicial(String nomBD)
    {
        GenericReturn gr = new GenericReturn();

        // An existing database is updated without deleting it on failure. A missing one is
        // downloaded only with a connection, and the database is deleted again if any step fails.
        Boolean existeDatabase = funciones.VerificarExistenciaDataBase(nomBD);

        // Si los datos NO existen ...
        if (existeDatabase == false)
        {
            if (funciones.isNetworkAvailable())
            {
                gr = ActualizarCompleta(nomBD, true);
            }
            else
            {
                // codOperation -1 with exception false tells the caller that there is no local
                // data and no connection to get it.
                gr.exception = false;
                gr.codOperation = -1;
                gr.message = mActivity.getString(R.string.err_conexión_internet);
            }
        }
        else
        {
            // No connection check here; ActualizarCompleta does its own and returns codOperation 0
            // when offline.
            gr = ActualizarCompleta(nomBD, false);
        }

        return gr;
    }

    /**
     * Método para descargar y actualizar los eventos del calendario y las actualizaciones del calendario del UVT
     * 
     * @return $gr : GenericReturn
     */
    public GenericReturn DescargaCalendarioUVT()
    {
        GenericReturn gr = new GenericReturn();

        // Runs only when a session token is stored. Without one, nothing is downloaded and the
        // result still has exception false.
        if (appContext.getToken().isEmpty() == false)
        {
            dbAdapter = DBManager.getInstance(mActivity);

            // Events are stored first. The UVT calendar is only fetched when the events step
            // succeeded, and the returned result is the one from the last step that ran.
            gr = ActualizarEventos();

            if (gr.exception == false)
            {
                gr = this.ActualizarTiposCalendarioUVT();

                if (gr.exception == true)
                {}
            }
        }
        else
        {
            gr.exception = false;
        }

        return gr;
    }

    /**
     * Método para actualizar los eventos del calendario UVT
     * 
     * @return $gr : GenericReturn
     */
    public GenericReturn ActualizarCalendario()
    {
        GenericReturn gr = new GenericReturn();

        if (appContext.getToken().isEmpty() == false)
        {
            dbAdapter = DBManager.getInstance(mActivity);

            // Only the UVT calendar is refreshed here; calendar events are not downloaded.
            gr = this.ActualizarTiposCalendarioUVT();

            if (gr.exception == false)
            {
                String msg = gr.message;

                if (!msg.contains("actualizado"))
                {
                    gr.message = msg;
                }
            }
        }
        else
        {
            gr.exception = false;
        }

        return gr;
    }

    /**
     * Método para validar y actualizar el token del usuario
     */
    public void ValidarToken()
    {
        GenericReturn gr = new GenericReturn();

        // Runs only with a stored token. The outcome is not returned, so callers see only the
        // effects that ActualizarToken leaves in the database.
        if (appContext.getToken().isEmpty() == false)
        {
            dbAdapter = DBManager.getInstance(mActivity);

            gr = this.ActualizarTokenUser();

            if (gr.exception == true)
            {}
        }
    }

    /**
     * (Verifica, descarga y guarda las datos Faltantes.)
     *
     * @param nomBD
     * @param borrarBD
     * @return GenericReturn
     */
    public GenericReturn ActualizarCompleta(String nomBD, Boolean borrarBD)
    {
        GenericReturn gr = new GenericReturn();
        dbAdapter = DBManager.getInstance(mActivity);

        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Validar si tiene conexión a internet
        if (funciones.isNetworkAvailable())
        {

            // Descargar y almacenar las secciones.
            gr = descarga.DescargarSecciones();

            // On each failed step the outcome depends on borrarBD. On a first install the partial
            // database is deleted and the failing result is returned with exception true, so the
            // next launch starts again from scratch. On an existing database the failure is turned
            // into exception false, codOperation 0 and the generic update message, so the app
            // keeps working with the data it already has.
            if (gr.exception == true)
            { // Error Descaragando secciones
                if (borrarBD)
                {
                    funciones.BorrarDatabase(nomBD);
                }
                else
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = mActivity.getString(R.string.err_actualización);
                }
            }
            else
            {
                // obtiene el json Todas las secciones.
                JSONObject jsonSecciones = gr.data;

                ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
                gr = actualizar.ActualizarSecciones(jsonSecciones);

                if (gr.exception == true)
                {
                    if (borrarBD)
                    {
                        funciones.BorrarDatabase(nomBD);
                    }
                    else
                    {
                        gr.exception = false;
                        gr.codOperation = 0;
                        gr.message = mActivity.getString(R.string.err_actualización);
                    }
                }
                else
                {
                    // Actualiza el contenido: Articulos
                    gr = ActualizarContenidoCompleto();
                    if (gr.exception == true)
                    {
                        if (borrarBD)
                        {
                            funciones.BorrarDatabase(nomBD);
                        }
                        else
                        {
                            gr.exception = false;
                            gr.codOperation = 0;
                            gr.message = mActivity.getString(R.string.err_actualización);
                        }
                    }
                    else
                    { // Tablas Articulos OK

                        // Actualiza los indicadores
                        gr = ActualizarIndicadores();
                        if (gr.exception == true)
                        {
                            if (borrarBD)
                            {
                                funciones.BorrarDatabase(nomBD);
                            }
                            else
                            {
                                gr.exception = false;
                                gr.codOperation = 0;
                                gr.message = mActivity.getString(R.string.err_actualización);
                            }
                        }
                        else
                        {

                            // Actualiza los Eventos
                            gr = ActualizarEventos();

                            if (gr.exception == true)
                            {
                                if (borrarBD)
                                {
                                    funciones.BorrarDatabase(nomBD);
                                }
                                else
                                {
                                    gr.exception = false;
                                    gr.codOperation = 0;
                                    gr.message = mActivity.getString(R.string.err_actualización);
                                }
                            }
                        }
                    }
                }
            }
        }
        else
        { // No hay conexión a Internet
            // Without a connection, codOperation -1 marks a first install that cannot proceed. On
            // an existing database, codOperation 0 lets the caller continue offline.
            if (borrarBD)
            {
                gr.exception = false;
                gr.codOperation = -1;
                gr.message = mActivity.getString(R.string.err_conexión_internet);
            }
            else
            {
                gr.exception = false;
                gr.codOperation = 0;
                gr.message = mActivity.getString(R.string.err_actualización);
            }
        }

        return gr;
    }

    /**
     * (Obtener, Guardar y Almacenar las noticias faltantes.)
     *
     * @return GenericReturn
     */
    public GenericReturn ActualizarContenidoCompleto()
    {

        // Inicializar objetos
        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Obtiene todas las secciones.
        List<Seccion> secciones = dbAdapter.fetchAllSeccion();

        // Obtiene los articulos de la primera sección.
        GenericReturn gr = descarga.DescargarNoticias(secciones.get(0));

        // obtiene el json con todos los Articulos de la sección.
        JSONObject jsonArticulos = gr.data;

        if (!gr.exception)
        { // Si se descargaron los articulos de la sección...

            // Si la base de datos está vacia.
            if (secciones.get(0).getFechaUltimoElemento().equals("2012-01-01 12:00:00"))
            {
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // Obtiene una instancia del calendario con la hora actual del sistema.
                Calendar calendario = Calendar.getInstance();
                // Agrega -1 mes al calendario.
                calendario.add(Calendar.MONTH, -1);
                // Se asigna la fecha convertida en String a la variable fechaUltimoElemento
                secciones.get(0).setFechaUltimoElemento(dateFormat.format(calendario.getTime()));

            }

            // The adjusted date only affects this zip request. The articles in jsonArticulos were
            // downloaded before the adjustment.
            gr = ObtenerZipNoticias(secciones.get(0));
            if (gr.exception == false)
            {

                // The articles are stored only after the zip step, whose result is forced to
                // success whenever the download itself succeeded, unless extraction fails.
                gr = actualizar.ActualizarNoticias(jsonArticulos);
                if (gr.exception == false)
                {
                    // Normalizes a successful result: code 0 and an empty message.
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }

            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar Indicadores - Demás articulos)
     *
     * @return GenericReturn
     */
    public GenericReturn ActualizarIndicadores()
    {
        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Descarga los indicadores.
        GenericReturn gr = descarga.DescargarIndicadores();

        // Indicators have no 24 h throttle; they are downloaded on every call.
        if (!gr.exception)
        {
            // A failed download is returned unchanged, together with its message and code.
            gr = actualizar.ActualizarIndicadores(gr.data);

            if (gr.exception == false)
            {
                gr.exception = false;
                gr.codOperation = 0;
                // The message from the store step is cleared on success.
                gr.message = "";
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar Tasas de Usura)
     *
     * @return GenericReturn
     */
    public GenericReturn ActualizarTasasUsura()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha para actualizar Tablas Usura.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("InteresesMoratorios");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga las tasas de usura.
            gr = descarga.DescargarTablasUsura();

            // A failed download is returned as is, and the stored date is left untouched by this
            // method.
            if (!gr.exception)
            {
                gr = actualizar.ActualizarTasasUsura(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar Eventos)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarEventos()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        String ultimaFecha = "";

        // Verificar Fecha de última actualización
        Configuracion config = dbAdapter.fetchConfiguracion("UltimaFechaEventoLegis");

        try
        {
            // A missing config row throws here, is only logged, and leaves ultimaFecha empty.
            ultimaFecha = config.getValor();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Descarga los eventos a partir de la última fecha registrada.
        if (ultimaFecha == null)
        {
            ultimaFecha = "";
        }
        gr = descarga.DescargarEventos(ultimaFecha);

        if (!gr.exception)
        {
            gr = actualizar.ActualizarEventosLegis(gr.data);

            if (gr.exception == false)
            {
                gr.exception = false;
                gr.codOperation = 0;
                // The message from ActualizarEventosLegis is kept. It is only replaced when null,
                // so callers can always read it as a string.
                if (gr.message == null)
                {
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar las empresas)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarEmpresas()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Descarga las empresas.
        gr = descarga.DescargarEmpresas();

        if (!gr.exception)
        {
            gr = actualizar.ActualizarEmpresas(gr.data);

            if (gr.exception == false)
            {
                gr.exception = false;
                gr.codOperation = 0;
                // The message from ActualizarEmpresas is kept unless null.
                if (gr.message == null)
                {
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar las obligaciones L1)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarObligaciones()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha de la última actualización.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("Obligaciones");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        // Same 24 h rule as in ActualizarTasasUsura, keyed on the "Obligaciones" config value:
        // 86,400,000 ms must pass after the stored time before a new download. An unparsable or
        // missing value counts as 0, so the download runs.
        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga las obligaciones.
            gr = descarga.DescargarObligaciones();

            if (!gr.exception)
            {
                gr = actualizar.ActualizarObligaciones(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar los tipos de identificación)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarTiposIdentificacion()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha de la última actualización.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("Obligaciones");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        // The 24 h check reads the "Obligaciones" config value. An unparsable or missing value
        // counts as 0, so the download runs.
        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga los tipos de identificación.
            gr = descarga.DescargarTiposIdentificacion();

            if (!gr.exception)
            {
                gr = actualizar.ActualizarTiposIdentificacion(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar los tipos de eventos)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarTiposEvento()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha de la última actualización.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("Obligaciones");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        // The 24 h check reads the "Obligaciones" config value. An unparsable or missing value
        // counts as 0, so the download runs.
        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga los tipos de evento.
            gr = descarga.DescargarTiposEvento();

            if (!gr.exception)
            {
                gr = actualizar.ActualizarTiposEvento(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar los tipos de aviso)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarTiposAviso()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha de la última actualización.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("Obligaciones");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        // The 24 h check reads the "Obligaciones" config value. An unparsable or missing value
        // counts as 0, so the download runs.
        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga los tipos de aviso.
            gr = descarga.DescargarTiposAviso();

            if (!gr.exception)
            {
                gr = actualizar.ActualizarTiposAviso(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar los tipos de personería)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarTiposPersoneria()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha de la última actualización.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("Obligaciones");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        // The 24 h check reads the "Obligaciones" config value. An unparsable or missing value
        // counts as 0, so the download runs.
        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga los tipos de personería.
            gr = descarga.DescargarTiposPersoneria();

            if (!gr.exception)
            {
                gr = actualizar.ActualizarTiposPersoneria(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar los tipos de repetición)
     * 
     * @return GenericReturn
     */
    private GenericReturn ActualizarTiposRepeticion()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Formato fecha de la última actualización.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("Obligaciones");

        // Fecha actual del sistema.
        Date fechaActual = new Date();
        long fechaActualMili = fechaActual.getTime();
        long fechaInteresesMoratorios = 0;

        // The 24 h check reads the "Obligaciones" config value. An unparsable or missing value
        // counts as 0, so the download runs.
        try
        {
            // Se convierte la fecha de última actualización en formato long.
            Date fecha = dateFormat.parse(config.getValor());
            fechaInteresesMoratorios = fecha.getTime();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Solo se actualiza si han pasado 24 horas desde la última actualización.
        if ((fechaInteresesMoratorios + 86400000) > fechaActualMili)
        {
            gr.exception = false;
            gr.codOperation = 0;
            gr.message = "";
        }
        else
        {
            // Descarga los tipos de repetición.
            gr = descarga.DescargarTiposRepeticion();

            if (!gr.exception)
            {
                gr = actualizar.ActualizarTiposRepeticion(gr.data);

                if (gr.exception == false)
                {
                    gr.exception = false;
                    gr.codOperation = 0;
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar las actualizaciones del calendario UVT)
     * 
     * @return GenericReturn : Resultado de la operación
     */
    private GenericReturn ActualizarTiposCalendarioUVT()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        // Verificar Fecha de última actualización.
        Configuracion config = dbAdapter.fetchConfiguracion("UltimaFechaEvento");

        String fechaUltima = "2012-01-01 00:00:00";

        try
        {
            // The default start date is used only when the lookup throws, for example when the row
            // is missing. A row whose value is null passes null on to the download.
            fechaUltima = config.getValor();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Descarga las actualizaciones del calendario a partir de la última fecha registrada.
        gr = descarga.DescargarCalendarioUVT(fechaUltima);

        if (!gr.exception)
        {
            gr = actualizar.ActualizarCalendarioUVT(gr.data);

            if (gr.exception == false)
            {
                gr.exception = false;
                gr.codOperation = 0;
                // On success the message is cleared. ActualizarCalendario then returns an empty
                // message.
                gr.message = "";
            }
        }

        return gr;
    }

    /**
     * (Obtener y guardar las actualizaciones de los tokens de sesiones del usuario)
     * 
     * @return GenericReturn : Resultado de la operación
     */
    private GenericReturn ActualizarTokenUser()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        DescargaDatos descarga = new DescargaDatos(mActivity);

        gr = descarga.ValidarGuidSesion();

        // The server's answer about the session GUID is stored through ActualizarToken. Failures
        // are returned unchanged.
        if (gr.exception == false)
        {
            gr = actualizar.ActualizarToken(gr.data);

            if (gr.exception == false)
            {
                gr.exception = false;
                gr.codOperation = 0;
                // The message from ActualizarToken is kept unless null.
                if (gr.message == null)
                {
                    gr.message = "";
                }
            }
        }

        return gr;
    }

    /**
     * Obtiene el zip de documentos de la sección y lo descomprime cuando es nuevo.
     * 
     * @param seccion
     * @return GenericReturn
     */
    public GenericReturn ObtenerZipNoticias(Seccion seccion)
    {

        DescargaDatos descarga = new DescargaDatos(mActivity);

        String zipHtml = "";

        GenericReturn gr = descarga.ObtenerZipNoticia(seccion);

        if (gr.exception == false)
        {

            try
            {
                // Reading ZipHtml throws a JSONException when the key is missing. The handler
                // below clears the message and still reports success.
                zipHtml = gr.data.getString("ZipHtml");

                // Only "Actualizado" and "Nuevo" are accepted states. Any other value is taken as
                // error text: it is copied to the message and kept in the application context for
                // later display.
                if (zipHtml.equals("Actualizado") == false && zipHtml.equals("Nuevo") == false)
                {
                    // The same text goes to the result and to the application context, so a screen
                    // opened later can still show it.
                    gr.message = zipHtml;
                    appContext.setMensajeErrorZip(zipHtml);
                }
                else
                {
                    gr.message = "";

                    // The archive is extracted only for "Nuevo". "Actualizado" means the local
                    // documents are kept as they are.
                    if (zipHtml.equals("Nuevo"))
                    {

                        Ziper ziper = new Ziper();

                        // The archive is expected at this fixed name in external storage.
                        String rutaZip = funciones.ObtenerAlmacenamientoExterno() + "/documentos.zip";
                        String nombreCarpeta = "";
                        String rutaDestino = funciones.ObtenerAlmacenamientoExterno();

                        try
                        {
                            // The archive is read from the fixed path above and extracted into the
                            // root of external storage, with an empty folder name. An IOException
                            // here is reported as a failed result.
                            ziper.DescomprimirAll(rutaZip, nombreCarpeta, rutaDestino);
                        }
                        catch (IOException e1)
                        {
                            e1.printStackTrace();
                            gr.exception = true;
                            gr.message = mActivity.getString(R.string.err_actualización);
                            return gr;
                        }
                    }
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
                gr.message = "";
            }
            // Every path that reaches here reports success. That includes a server value other
            // than "Actualizado"/"Nuevo" and a JSON error. Because of this,
            // ActualizarContenidoCompleto goes on to store the articles even when the zip step
            // only left an error text in the app context.
            gr.exception = false;
            gr.codOperation = 0;

        }
        return gr;
    }

    /**
     * Limpia las noticias de la base de datos.
     * 
     * @return GenericReturn
     */
    public GenericReturn LimpiarBaseDatosNoticias()
    {
        GenericReturn gr = new GenericReturn();

        ActualizarTablasDataBase actualizar = new ActualizarTablasDataBase(mActivity, funciones);
        actualizar.LimpiarBaseDatosNoticias();

        // Always reports success. Any outcome of LimpiarBaseDatosNoticias is not checked.
        gr.exception = false;
        gr.codOperation = 0;
        gr.message = "";

        return gr;
    }
}

/*
 * Turns rows read through a shared DBAdapter into the lists and objects the screens show, bound to
 * the Activity given at construction, which also supplies string resources, the class-name check
 * for the tools entry and the ManagerApplication that receives the current user's data. Section
 * queries build on each other: ConsultarTipoSecciones gives the type order,
 * ConsultarHijosSecciones and ConsultarSeccionesSubsecciones map each type to its sections, and
 * the flat list methods walk that order keeping only sections that have news. News and
 * recent-query lists are sorted ascending with the date comparators and then reversed so the
 * newest comes first. The UVT methods pick the stored UVT amount nearest to a typed value, or the
 * ranges for an amount, and wrap each row with its law name in CalculoUVT.
 */
package co.com.brarivia.bussines.core;

import android.app.Activity;
import android.widget.TextView;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.dao.DBAdapter;
import co.com.brarivia.data.dao.DBManager;
import co.com.brarivia.entities.AnioUVT;
import co.com.brarivia.entities.CalculoUVT;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.EventoCabecera;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.Indicador;
import co.com.brarivia.entities.InteresMoratorio;
import co.com.brarivia.entities.LeyUVT;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.Obligacion;
import co.com.brarivia.entities.Publicidad;
import co.com.brarivia.entities.RangoUVT;
import co.com.brarivia.entities.Reciente;
import co.com.brarivia.entities.RedondeoUVT;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.entities.TipoAviso;
import co.com.brarivia.entities.TipoEvento;
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.entities.TipoPersoneria;
import co.com.brarivia.entities.TipoRepeticion;
import co.com.brarivia.entities.Uso;
import co.com.brarivia.entities.Usuario;
import co.com.brarivia.entities.Uvt;
import co.com.brarivia.util.Functions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Presentación: Esta clase se encarga de recuperar datos de la base de datos.
 */

public class ConsultarDatos {

	/**
	 * Supplies string resources, the application object and the local class name used by the
	 * section and menu queries.
	 */
	private Activity mActivity = null;
	/**
	 * Database access obtained once from DBManager in the constructor and shared by the queries
	 * below.
	 */
	private DBAdapter dbAdapter = null;
    /**
     * Application object that ConsultarUsuarioActual() fills with the user's name, login and
     * token.
     */
    private ManagerApplication appContext;
    /**
     * Helper used here to pick a random advertising index.
     */
    private Functions funciones;

	/**
	 * Does all setup eagerly, so the activity's application must be a ManagerApplication;
	 * otherwise the cast throws ClassCastException before any query can run.
	 */
	public ConsultarDatos(Activity activity) {
		mActivity = activity;

		funciones = new Functions(mActivity);
		appContext = ((ManagerApplication) mActivity.getApplication());

		dbAdapter = DBManager.getInstance(mActivity);
	}

	/**
	 * Consultar secciones principales
	 *
	 * @return
	 */
	public List<String> ConsultarTipoSecciones() {

		List<String> arrayTipoSecciones = new ArrayList<>();

		// One Seccion per distinct type; the order returned here becomes the order of every flat
		// section list built from this method.
		List<Seccion> listaTipoSecciones = dbAdapter.fetchAllSeccionGroupByTipo();
		for (Seccion seccion : listaTipoSecciones) {
			arrayTipoSecciones.add(seccion.getTipo());
		}

		// The tools entry is appended last and only when the activity's local class name contains
		// "MainActivity", so other screens get just the database types.
		if (mActivity.getLocalClassName().contains("MainActivity")) {
			arrayTipoSecciones.add(mActivity.getString(R.string.botón_herramientas));
		}

		return arrayTipoSecciones;
	}

	/**
	 * Consultar secciones secundarias
	 *
	 * @return
	 */
	public HashMap<String, List<String>> ConsultarHijosSecciones() {

		HashMap<String, List<String>> hijoSeccion = new HashMap<>();

		List<Seccion> listaTipoSecciones = dbAdapter.fetchAllSeccionGroupByTipo();
		for (Seccion seccion : listaTipoSecciones) {
			List<String> listSecciones = new ArrayList<>();
			List<Seccion> listaSecciones = dbAdapter
					.fetchAllSeccionByTipo(seccion.getTipo());
			// Keeps a section name only when it has at least one linked news row, so a type whose
			// sections are all empty still gets a key, mapped to an empty list.
			for (int i = 0; i < listaSecciones.size(); i++) {

				int tamano = dbAdapter.fetchSeccionNoticiaBySeccion(
						listaSecciones.get(i).get_id()).size();
				if (tamano > 0) {
					listSecciones.add(listaSecciones.get(i).getNombre());
				}
			}
			hijoSeccion.put(seccion.getTipo(), listSecciones);
		}

		// The tools key is added whatever the activity, holding the three tool names from
		// ConsultarListaHerramientas().
		hijoSeccion.put(mActivity.getString(R.string.botón_herramientas),
				ConsultarListaHerramientas());

		return hijoSeccion;
	}

	/**
	 * Consultar secciones y sus secciones secundarias
	 *
	 * @return
	 */
	public HashMap<String, List<Seccion>> ConsultarSeccionesSubsecciones() {

		HashMap<String, List<Seccion>> hijoSeccion = new HashMap<>();

		// Unlike ConsultarHijosSecciones, keeps every section of each type whether or not it has
		// news, and adds no tools entry.
		List<Seccion> listaTipoSecciones = dbAdapter.fetchAllSeccionGroupByTipo();
		for (Seccion seccion : listaTipoSecciones) {

			List<Seccion> listaSecciones = dbAdapter.fetchAllSeccionByTipo(seccion.getTipo());
			hijoSeccion.put(seccion.getTipo(), listaSecciones);
		}

		return hijoSeccion;
	}

	/**
	 * Consultar lista de secciones
	 *
	 * @return
	 */
	public List<String> ConsultarListaSecciones() {

		// Flattens the child map in the order of ConsultarTipoSecciones(); e.g. types [A, B] with
		// A mapped to [x] and B to [] gives [x], and on MainActivity the tool names follow because
		// both calls include the tools key.
		HashMap<String, List<String>> listaHijos = ConsultarHijosSecciones();
		List<String> lista = new ArrayList<>();

		List<String> arrayTipoSecciones = ConsultarTipoSecciones();
		for (int i = 0; i < arrayTipoSecciones.size(); i++) {
			List<String> listSecciones = listaHijos.get(arrayTipoSecciones
					.get(i));
			// A type with no entry in the map is skipped rather than failing.
			if (listSecciones != null) {
				for (int j = 0; j < listSecciones.size(); j++) {
					lista.add(listSecciones.get(j));
				}
			}
		}

		return lista;
	}

	/**
	 * Consultar lista de secciones
	 *
	 * @return
	 */
	public List<Seccion> ConsultarSecciones() {
		// Uses the unfiltered map and filters here, so the result holds Seccion objects with at
		// least one news row, in type order; the tools label from ConsultarTipoSecciones has no
		// key in this map and is dropped by the null check.
		HashMap<String, List<Seccion>> listaHijos = ConsultarSeccionesSubsecciones();
		List<Seccion> lista = new ArrayList<>();

		List<String> arrayTipoSecciones = ConsultarTipoSecciones();
		for (int i = 0; i < arrayTipoSecciones.size(); i++) {
			List<Seccion> listSecciones = listaHijos.get(arrayTipoSecciones.get(i));
			if (listSecciones != null) {
				for (int j = 0; j < listSecciones.size(); j++) {
					// Runs one news lookup per section just to count its rows.
					int tamano = dbAdapter.fetchSeccionNoticiaBySeccion(
							listSecciones.get(j).get_id()).size();
					if (tamano > 0) {
						lista.add(listSecciones.get(j));
					}
				}
			}
		}
		return lista;
	}

    /**
     * Consultar secciones que se mostrarán en portada
     * @return
     */
    public List<Seccion> ConsultarSeccionesPortada()
	{
		ConsultarSeccionesSubsecciones();
		List<Seccion> listaSeccionesPortada = new ArrayList<>();

		return listaSeccionesPortada;
	}

	/**
	 * Consultar un rango de noticias de una sección
	 * @param seccion
	 * @param limiteInicio
	 * @param limiteFin
	 * @return
	 */
	public List<Noticia> ConsultarNoticiasSeccionLimitada(Seccion seccion, int limiteInicio, int limiteFin) {

		// Fetches only the page between limiteInicio and limiteFin from the adapter, then orders
		// that page newest first; rows outside the page play no part in the sort.
		List<Noticia> lista = dbAdapter.fetchAllNoticiaBySeccionLimitada(seccion.get_id(), limiteInicio, limiteFin);
		// ComparadorNoticiaFecha parses getFecha() as dd-MM-yyyy HH:mm:ss and sorts ascending; the
		// reverse then puts the newest first, and news with equal dates come out opposite to their
		// fetched order because Collections.sort is stable.
		Collections.sort(lista, new ComparadorNoticiaFecha());
		Collections.reverse(lista);

		return lista;
	}


	/**
	 * Consultar todas las noticias de una sección
	 * @param seccion
	 * @return
	 */
	public List<Noticia> ConsultarNoticiasSeccion(Seccion seccion) {

		// Same newest-first ordering as the paged query, applied to every news row of the section.
		List<Noticia> lista = dbAdapter.fetchAllNoticiaBySeccion(seccion.get_id());
		Collections.sort(lista, new ComparadorNoticiaFecha());
		Collections.reverse(lista);

		return lista;
	}

	/**
	 * Consultar noticia
	 *
	 * @param id
	 * @return
	 */
	public Noticia ConsultarNoticia(Long id) {
		Noticia noticia = null;

		List<Noticia> listaNoticias = dbAdapter.fetchNoticia(id);
		// Returns null, not an exception, when no row has this id; with several rows the first one
		// returned wins.
		if(listaNoticias.size() != 0) {
			noticia = listaNoticias.get(0);
		}

		return noticia;
	}

	/**
	 * Consultar una publicidad aleatoria
	 *
	 * @return
	 */
	public Publicidad ConsultarPublicidadAleatoria() {

		// Outside debug builds no query runs and an empty Publicidad is returned.
		if(!Constant.DEBUG){
			return new Publicidad();
		}

		Publicidad publicidad = null;
		List<Publicidad> listaPublicidades = dbAdapter.fetchAllPublicidad();
		// With no stored ads a fixed default ad is built here so the caller still gets an object
		// to show.
		if(listaPublicidades.size() == 0) {
			//Publicidad por defecto si no hay publicidades guardadas
			publicidad = new Publicidad(123434L, "http://www2.editorial.example/BancoMedios/Imagenes/banner_carrusel_app.jpg",
					"http://www2.editorial.example/Noticias/app_publicaciones.asp", 0, 23, 78);
		}else{
			// Asks Functions for an index between 0 and size - 1 so any stored ad can be chosen;
			// with a single ad both bounds are 0.
			int posicion = funciones.ObtenerNumeroAleatorio(0, listaPublicidades.size() - 1);

			publicidad = listaPublicidades.get(posicion);
		}

		return publicidad;
	}

	/**
	 * Consultar Configuración
	 *
	 * @param nombre
	 * @return
	 */
	public Configuracion ConsultarConfiguracion(String nombre) {

		// Passes the adapter's result straight through, including whatever it gives for an unknown
		// name.
		Configuracion config = dbAdapter.fetchConfiguracion(nombre);

		return config;
	}

	/**
	 * Consultar todas las noticias sin importar la sección a la que pertenecen
	 *
	 * @return
	 */
	public List<Noticia> ConsultarTodasNoticias() {

		// All news from every section, newest first by the same parse, sort and reverse steps.
		List<Noticia> lista = dbAdapter.fetchAllNoticia();
		Collections.sort(lista, new ComparadorNoticiaFecha());
		Collections.reverse(lista);

		return lista;
	}

	/**
	 * Consultar noticias guardadas
	 *
	 * @return
	 */
	public List<Noticia> ConsultarNoticiasGuardadas() {

		List<Noticia> lista = dbAdapter.fetchNoticiasGuardadas();
		// Saved news are ordered with ComparadorFavoritoFecha and then reversed, so what that
		// comparator ranks last comes first.
		Collections.sort(lista, new ComparadorFavoritoFecha());
		Collections.reverse(lista);

		return lista;
	}

	/**
	 * Consultar Lista de items del menú izquierdo
	 *
	 * @return
	 */
	public List<String> ConsultarListaPortada() {

		// Requires at least three entries in array_list_left_menu; only the first three are used
		// and a shorter array makes the index throw.
		String[] array = mActivity.getResources().getStringArray(R.array.array_list_left_menu);
		List<String> lista = new ArrayList<>();

		lista.add(array[0]);
		lista.add(array[1]);
		lista.add(array[2]);

		return lista;
	}

    /**
     * Consultar Lista de items del menú izquierdo
     *
     * @return
     */
    public List<String> ConsultarListaPortadaSmartphone() {

        String[] array = mActivity.getResources().getStringArray(R.array.array_list_left_menu);
        List<String> lista = new ArrayList<>();

		// Names of sections that have news come first, then the three fixed menu entries, so the
		// fixed items end the menu.
		List<Seccion> listaSecciones = ConsultarSecciones();
		for(int i= 0; i< listaSecciones.size(); i++) {
			lista.add(listaSecciones.get(i).getNombre());
		}

        lista.add(array[0]);
        lista.add(array[1]);
        lista.add(array[2]);

        return lista;
    }

    /**
     * Consultar Lista de items del menú izquierdo
     *
     * @return
     */
    public List<String> ConsultarListaPortadaTablet() {

        String[] array = mActivity.getResources().getStringArray(R.array.array_list_left_menu);
        List<String> lista = new ArrayList<>();

		// Same as the smartphone menu but without the first fixed entry, leaving only items 1 and
		// 2 after the sections.
		List<Seccion> listaSecciones = ConsultarSecciones();
		for(int i= 0; i< listaSecciones.size(); i++) {
			lista.add(listaSecciones.get(i).getNombre());
		}

        lista.add(array[1]);
        lista.add(array[2]);

        return lista;
    }

	/**
	 * Consultar lista de Herramientas
	 *
	 * @return
	 */
	public List<String> ConsultarListaHerramientas() {

		// Needs at least three tool names in the array; this same list fills the tools key of
		// ConsultarHijosSecciones.
		String[] array = mActivity.getResources().getStringArray(R.array.array_list_herramientas);
		List<String> lista = new ArrayList<>();

		lista.add(array[0]);
		lista.add(array[1]);
		lista.add(array[2]);

		return lista;
	}

	/**
	 * Consultar sección portada
	 *
	 * @return
	 */
	public Seccion ConsultarSeccionHome() {
		// Takes the first section the adapter returns as the home section; an empty table makes
		// get(0) throw.
		List<Seccion> listaSecciones = dbAdapter.fetchAllSeccion();
		return listaSecciones.get(0);
	}

	/**
	 * Consultar todos los indicadores
	 *
	 * @return
	 */
	public List<Indicador> ConsultarIndicadores() {
		List<Indicador> listaIndicadores = dbAdapter.fetchAllIndicador();
		return listaIndicadores;
	}

	/**
	 * Consultar últimas consultas
	 *
	 * @return
	 */
	public List<Reciente> ConsultarRecientes() {
		// Sorted newest first by getFechaIngreso(), parsed as dd-MM-yyyy HH:mm:ss by
		// ComparadorRecienteFecha.
		List<Reciente> listaRecientes = dbAdapter.fetchAllReciente();
		Collections.sort(listaRecientes, new ComparadorRecienteFecha());
		Collections.reverse(listaRecientes);

		//Porque solamente se mostrarán 10 registros
		if(listaRecientes.size() > 10){
			// Every entry from index 10 onward is deleted from the database, so storage keeps only
			// the ten newest; e.g. 13 entries delete those at indexes 10, 11 and 12.
			for(int i = 10; i< listaRecientes.size(); i++){
				dbAdapter.deleteReciente(listaRecientes.get(i));
			}
			// The returned subList is a view over the sorted list covering indexes 0 to 9.
			return listaRecientes.subList(0,10);
		}


		return listaRecientes;
	}

	/**
	 * Consultar usuario
	 *
	 * @return
	 */
	public String ConsultarUsuarioActual() {
		// Reads the user stored with id 0; the other overload reads any id.
		Usuario usuario = dbAdapter.fetchUsuario(0L);

		String nombreUsuario = usuario.getNombre();
		// Missing fields get defaults before being stored: name "Anonimo", token "" and login "".
		if (nombreUsuario == null) nombreUsuario = "Anonimo";

		String token = usuario.getToken();
		if (token == null) appContext.setToken("");
		else appContext.setToken(token);

		String userName = usuario.getCorreo();
		if (userName == null) userName = "";

		// Updating appContext is a side effect, so each call overwrites the user, user name and
		// token held by the application.
		appContext.setUser(nombreUsuario);
		appContext.setUserName(userName);

		return nombreUsuario;
	}

    /**
     * Consultar usuario
     *
     * @return
     */
    public Usuario ConsultarUsuarioActual(int id) {
        // Widens the int id to long for the adapter and returns its result without filling
        // defaults.
        Usuario usuario = dbAdapter.fetchUsuario((long) id);
        return usuario;
    }

	/**
	 * Consultar Próximos eventos
	 *
	 * @return
	 */
	public List<EventoDetalle> ConsultarEventos() {
		List<EventoDetalle> listaEvento = new ArrayList<>();

		return listaEvento;
	}

    /**
     * Consultar evento por codEvento
     *
     * @return
     */
    public List<EventoDetalle> ConsultarEvento(Long codEvento) {

        List<EventoDetalle> listaEvento = dbAdapter.fetchEventoByCodEvento(codEvento);
        return listaEvento;
    }

	/**
	 * Consultar Evento detalle
	 *
	 * @param id
	 * @return
	 */
	public EventoDetalle ConsultarEventoDetalle(Long id) {
		List<EventoDetalle> listaEvento = dbAdapter.fetchEventoById(id);

		// Returns a blank EventoDetalle instead of null when the id has no row, so callers can
		// read fields without a null check.
		EventoDetalle evento = new EventoDetalle();

		if(listaEvento.size() > 0){
			evento = listaEvento.get(0);
		}

		return evento;
	}

	/**
	 * Consultar Rangos
	 *
	 * @param inicio
	 * @param term
	 * @return
	 */
	public List<InteresMoratorio> ConsultarRangos(String inicio, String term) {
		List<InteresMoratorio> listaRetorno = new ArrayList<>();
		// The empty list is replaced by the adapter's result, so what is returned depends wholly
		// on fetchRangoInteresMoratorio.
		listaRetorno = dbAdapter.fetchRangoInteresMoratorio(inicio, term);

		return listaRetorno;
	}

	/**
	 * Consultar todos los rangos
	 *
	 * @return
	 */
	public List<InteresMoratorio> ConsultarTodosRangos() {
		List<InteresMoratorio> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllInteresMoratorio();

		return listaRetorno;
	}

	/**
	 * Consultar tipos de Personería
	 *
	 * @return
	 */
	public List<TipoPersoneria> ConsultarTipoPersoneria() {
		List<TipoPersoneria> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllTipoPersoneria();

		return listaRetorno;
	}

	/**
	 * Consultar tipos de identificación
	 *
	 * @return
	 */
	public List<TipoIdentificacion> ConsultarTiposIdentificacion() {
		List<TipoIdentificacion> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllTipoIdentificacion();

		return listaRetorno;
	}

	/**
	 * Obtiene la lista de obligaciones
	 *
	 * @return
	 */
	public List<Obligacion> ConsultarObligaciones() {
		List<Obligacion> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllObligacion();

		return listaRetorno;
	}

	/**
	 * Obtiene la lista de obligaciones padre
	 *
	 * @return
	 */
	public List<Obligacion> ConsultarObligacionesPadre() {
		List<Obligacion> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllObligacionPadres();

		return listaRetorno;
	}

	/**
	 * Consultar empresas
	 *
	 * @return
	 */
	public List<Empresa> ConsultarEmpresas() {
		List<Empresa> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllEmpresa();

		return listaRetorno;
	}

	/**
	 * Consultar una empresa
	 *
	 * @return
	 */
	public Empresa ConsultarEmpresa(Long nit) {

		// With no company for this nit a new empty Empresa is returned instead of null.
		List<Empresa> lista = dbAdapter.fetchEmpresa(nit);
		if(lista.size() > 0){
			return lista.get(0);
		}
		return new Empresa();
	}

	/**
	 * Consultar tipos de repetición de evento
	 *
	 * @return
	 */
	public List<TipoRepeticion> ConsultarTiposRepeticion() {
		List<TipoRepeticion> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllTipoRepeticion();

		return listaRetorno;
	}

	/**
	 * Consultar tipos de aviso de evento
	 *
	 * @return
	 */
	public List<TipoAviso> ConsultarTiposAviso() {
		List<TipoAviso> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllTipoAviso();

		return listaRetorno;
	}

	/**
	 * Consultar los tipos de evento
	 *
	 * @return
	 */
	public List<TipoEvento> ConsultarTipoEventos() {
		List<TipoEvento> listaRetorno = new ArrayList<>();
		listaRetorno = dbAdapter.fetchAllTipoEvento();

		return listaRetorno;
	}

	/**
	 * Consultar las empresas filtradas por tipo de persona
	 *
	 * @param codTipoPersoneria
	 * @return
	 */
	public List<Empresa> ConsultarEmpresasByTipoPersoneria(Long codTipoPersoneria) {

		List<Empresa> listaEmpresas = dbAdapter.fetchAllEmpresaByTipoPersoneria(codTipoPersoneria);

		return listaEmpresas;
	}

    /**
     * Consultar todos los años UVT
     *
     * @return
     */
    public List<AnioUVT> ConsultarAniosUVT() {
        List<AnioUVT> listaAnios = dbAdapter.fetchAllAnioUVT();
        return listaAnios;
    }

    /**
     * Consultar las leyes de UVT filtrado por año
     *
     * @param anio
     * @return
     */
    public List<LeyUVT> ConsultarLeyUVTByAnio(Long anio) {

        // The Long year is turned into an int through its decimal text; a value outside int range
        // makes parseInt throw NumberFormatException.
        List<LeyUVT> listaLeyUVT = dbAdapter.fetchLeyUVTByAnio(Integer.parseInt(String.valueOf(anio)));

        return listaLeyUVT;
    }

    /**
     * Consultar los calculos de UVT filtrado por valor y año
     *
     * @param anio
     * @param valor
     * @return
     */
    public List<CalculoUVT> ConsultarCalculoUVTByValorAnio(Long anio, String valor, boolean mostrarValor, TextView tvTope) {

		String temp = "";
        // Neighbours of valor in that year: the next stored UVT amount and the previous one, each
        // taken as the first row of its list.
        List<Uvt> listaUvtSiguientes = dbAdapter.fetchUvtNextByValorAnio(anio, valor);
        List<Uvt> listaUvtAnteriores = dbAdapter.fetchUvtBackByValorAnio(anio, valor);

        Uvt uvtSiguiente = null;
        Uvt uvtAnterior = null;

        // -1.0 marks that no neighbour was found, for the distance check below.
        Double resultadoSiguiente = -1.0;
        Double resultadoAnterior = -1.0;


        // Starts as the typed value, so with no neighbours on either side the final lookup uses
        // valor itself.
        String uvtAprox = valor;


        if(listaUvtSiguientes.size()> 0){
            //Si hay uvt siguiente
            uvtSiguiente = listaUvtSiguientes.get(0);
            // Distance up to the next amount; e.g. valor 100 and next 120 gives 20.
            resultadoSiguiente = Double.parseDouble(uvtSiguiente.getCantidadUvt()) - Double.parseDouble(valor);
        }else if(listaUvtAnteriores.size()> 0){

        	// With no next amount the previous one is chosen outright.
        	temp = listaUvtAnteriores.get(0).getCantidadUvt();
			uvtAprox = temp;
        }

        if(listaUvtAnteriores.size()> 0){
            //Si hay uvt anterior
            uvtAnterior = listaUvtAnteriores.get(0);
            // Distance back to the previous amount; e.g. valor 100 and previous 90 gives 10.
            resultadoAnterior = Double.parseDouble(valor) - Double.parseDouble(uvtAnterior.getCantidadUvt());
        }else if(listaUvtSiguientes.size()> 0){
			// With no previous amount the next one is chosen outright.
			temp = listaUvtSiguientes.get(0).getCantidadUvt();
			uvtAprox = temp;
		}

        // When both neighbours exist the closer wins: with 10 back and 20 ahead the previous
        // amount 90 is kept, with 30 back and 20 ahead the next is taken, and a tie keeps the
        // previous.
        if(resultadoSiguiente !=-1 && resultadoAnterior != -1){
            //si hay cercanos se verifica el tope aproximado de uvt
            if(resultadoAnterior > resultadoSiguiente){
                temp = listaUvtSiguientes.get(0).getCantidadUvt();
				uvtAprox = temp;
			}else{
				temp = listaUvtAnteriores.get(0).getCantidadUvt();
				uvtAprox = temp;
			}
        }

		// The label shows the raw typed value only when mostrarValor is false; otherwise tvTope is
		// left untouched.
		if(!mostrarValor){
			tvTope.setText(valor);
		}


        // Rows stored at the chosen amount for that year, one result entry per row.
        List<Uvt> listaUvt = dbAdapter.fetchUvtByValorAnio(anio, uvtAprox);
        List<CalculoUVT> listaTempUVT = new ArrayList<>();

        for (Uvt uvt : listaUvt) {

            // Built as a single-amount entry: range flag off and both range bounds 0.
            CalculoUVT calculoUVT = new CalculoUVT();
            calculoUVT.setRango(false);
            calculoUVT.setInicioRangoUvt(0);
            calculoUVT.setFinRangoUvt(0);
            calculoUVT.setCantidadUVT(uvt.getCantidadUvt());

            List<LeyUVT> listaLeyUvt = dbAdapter.fetchLeyUVT((long) uvt.getCodLeyUvt());
            // Takes the name of the first law returned for the row's code; a code with no law row
            // makes get(0) throw.
            calculoUVT.setLeyUVT(listaLeyUvt.get(0).getNomLeyUvt());

            listaTempUVT.add(calculoUVT);
        }

        return listaTempUVT;
    }

    /**
     * Consultar los calculos de Rango de UVT filtrado por valor y año
     *
     *
     * @param anio
     * @param valor
     * @return
     */
    public List<CalculoUVT> ConsultarCalculoUVTByRangoValorAnio(Long anio, String valor, boolean rangos) {

        String temp = "";
        List<Uvt> listaUvtSiguientes = dbAdapter.fetchUvtNextByValorAnio(anio, valor);
        List<Uvt> listaUvtAnteriores = dbAdapter.fetchUvtBackByValorAnio(anio, valor);

        Uvt uvtSiguiente = null;
        Uvt uvtAnterior = null;

        Double resultadoSiguiente = -1.0;
        Double resultadoAnterior = -1.0;


        String uvtAprox = valor;


        if(listaUvtSiguientes.size()> 0){
            //Si hay uvt siguiente
            uvtSiguiente = listaUvtSiguientes.get(0);
            resultadoSiguiente = Double.parseDouble(uvtSiguiente.getCantidadUvt()) - Double.parseDouble(valor);
        }else if(listaUvtAnteriores.size()> 0){

            temp = listaUvtAnteriores.get(0).getCantidadUvt();
            uvtAprox = temp;
        }

        if(listaUvtAnteriores.size()> 0){
            //Si hay uvt anterior
            uvtAnterior = listaUvtAnteriores.get(0);
            resultadoAnterior = Double.parseDouble(valor) - Double.parseDouble(uvtAnterior.getCantidadUvt());
        }else if(listaUvtSiguientes.size()> 0){
            temp = listaUvtSiguientes.get(0).getCantidadUvt();
            uvtAprox = temp;
        }

        if(resultadoSiguiente !=-1 && resultadoAnterior != -1){
            //si hay cercanos se verifica el tope aproximado de uvt
            if(resultadoAnterior > resultadoSiguiente){
                temp = listaUvtSiguientes.get(0).getCantidadUvt();
                uvtAprox = temp;
            }else{
                temp = listaUvtAnteriores.get(0).getCantidadUvt();
                uvtAprox = temp;
            }
        }

        // The ranges are looked up with the amount itself, so valor must be numeric text.
        List<RangoUVT> listaRangos = dbAdapter.fetchRangoUVTByValorAnio(anio, Double.parseDouble(valor));
        // Each range row becomes a CalculoUVT with the range flag on, its bounds copied and an
        // empty amount text.
        List<CalculoUVT> listaTempUVT = new ArrayList<>();

        for (RangoUVT rango : listaRangos) {

            CalculoUVT calculoUVT = new CalculoUVT();
            calculoUVT.setRango(true);
            calculoUVT.setInicioRangoUvt(rango.getInicioRangoUvt());
            calculoUVT.setFinRangoUvt(rango.getFinRangoUvt());
            calculoUVT.setCantidadUVT("");

            List<LeyUVT> listaLeyUvt = dbAdapter.fetchLeyUVT((long) rango.getCodLeyUvt());
            // Same first-law-name rule as the single amounts, so each range needs a matching law
            // row.
            calculoUVT.setLeyUVT(listaLeyUvt.get(0).getNomLeyUvt());

            listaTempUVT.add(calculoUVT);
        }

        return listaTempUVT;
    }

    /**
     * Consultar los datos de Redondeo UVT
     *
     * @return
     */
    public List<RedondeoUVT> ConsultarRedondeoUVT() {

        List<RedondeoUVT> listaRedondeo = dbAdapter.fetchAllRedondeoUVT();

        return listaRedondeo;
    }

    /**
     * Consultar los datos de Evento Cabecera
     *
     * @param codEvento
     * @return
     */
    public List<EventoCabecera> ConsultarEventoCabecera(Long codEvento) {

        List<EventoCabecera> eventos = dbAdapter.fetchEventoCabeceraByCodEvento(codEvento);

        return eventos;
    }

    /**
     * Consultar los eventos filtrados por tipo, desde y hasta
     *
     *
     * @param listaTiposEvento
     * @param desde
     * @param hasta
     * @return
     */
    public List<Evento> ConsultarEventosFiltro(List<TipoEvento> listaTiposEvento, List<Obligacion> listaObligaciones,
											   List<Empresa> listaEmpresas, Long desde, Long hasta) {

		List<Evento> eventos = dbAdapter.fetchAllEventoByFiltro(listaTiposEvento, listaObligaciones, listaEmpresas, desde, hasta);
		return eventos;
    }

	/**
	 * Consultar los eventos filtrados por tipo, desde y hasta
	 *
	 *
	 * @param listaTiposEvento
	 * @param desde
	 * @param hasta
	 * @return
	 */
	public List<Evento> ConsultarEventosFiltroByGroup(List<TipoEvento> listaTiposEvento, List<Obligacion> listaObligaciones,
												   List<Empresa> listaEmpresas, Long desde, Long hasta) {

		List<Evento> eventos = dbAdapter.fetchAllEventoByFiltroAndGroup(listaTiposEvento, listaObligaciones, listaEmpresas, desde, hasta);
		return eventos;
	}

    /**
     * Consultar los calculos Rango de UVT filtrado por leyId y año
     *
     *
     * @param idLey
     * @param idAnio
     * @return
     */
    public List<CalculoUVT> ConsultarCalculoUVTByLeyAnio(Long idLey, Long idAnio) {

        // Both ids go through their decimal text to int; values outside int range throw
        // NumberFormatException.
        Integer cod_ley = Integer.parseInt(String.valueOf(idLey));
        Integer anio = Integer.parseInt(String.valueOf(idAnio));


        // Single UVT amounts for the law and year are added first.
        List<Uvt> listaUvt = dbAdapter.fetchUvtByLeyAnio(cod_ley, anio);
        List<CalculoUVT> listaTempUVT = new ArrayList<>();

        for (Uvt uvt : listaUvt) {

            CalculoUVT calculoUVT = new CalculoUVT();
            calculoUVT.setRango(false);
            calculoUVT.setInicioRangoUvt(0);
            calculoUVT.setFinRangoUvt(0);
            calculoUVT.setCantidadUVT(uvt.getCantidadUvt());

            List<LeyUVT> listaLeyUvt = dbAdapter.fetchLeyUVT((long) uvt.getCodLeyUvt());
            calculoUVT.setLeyUVT(listaLeyUvt.get(0).getNomLeyUvt());

            listaTempUVT.add(calculoUVT);
        }

        // Range rows for the same law and year are appended after them, so callers see single
        // amounts before ranges.
        List<RangoUVT> listaRangos = dbAdapter.fetchRangoUVTByCodLeyAnio(cod_ley, anio);


        for (RangoUVT rango : listaRangos) {

            CalculoUVT calculoUVT = new CalculoUVT();
            calculoUVT.setRango(true);
            calculoUVT.setInicioRangoUvt(rango.getInicioRangoUvt());
            calculoUVT.setFinRangoUvt(rango.getFinRangoUvt());
            calculoUVT.setCantidadUVT("");

            List<LeyUVT> listaLeyUvt = dbAdapter.fetchLeyUVT((long) rango.getCodLeyUvt());
            calculoUVT.setLeyUVT(listaLeyUvt.get(0).getNomLeyUvt());

            listaTempUVT.add(calculoUVT);
        }

        return listaTempUVT;
    }

    /**
     * Consultar los últimos usos de la aplicación
     *
     * @return
     */
    public List<Uso> ConsultarUltimosUsos() {
        List<Uso> lista = dbAdapter.fetchUsoPrimeros20();
        return lista;
    }

    /**
     * Consultar los eventos de legis filtrado por código
     *
     * @param codigo
     * @return
     */
    public List<Evento> ConsultarEventosLegis(Long codigo) {

        List<Evento> eventos = dbAdapter.fetchEventosLegis(codigo);

        return eventos;
    }

    /**
     * Consultar los eventos completos filtrados por tipo, desde y hasta
     *
     * @param listaTiposEvento
     * @param desde
     * @param hasta
     * @return
     */
	public List<Evento> ConsultarEventosCompletosFiltro(List<TipoEvento> listaTiposEvento,
														List<Empresa> listaEmpresas, Long desde, Long hasta) {

		return null;
	}

}

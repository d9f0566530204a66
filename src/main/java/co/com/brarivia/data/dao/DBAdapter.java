/*
 * Wraps one writable SQLite database behind create, update, delete and fetch methods for each
 * local table: news and sections, settings, indicators, recents, the user, ads, media,
 * late-payment rates, lookup types, obligations, companies, event headers and their detail rows,
 * UVT years, values, rounding, ranges and laws, holidays and usage records. A caller must call
 * open() before anything else, because every method works through the database field that open()
 * sets, and must call close() when finished. Writes compile a parameterised statement inside a
 * transaction and commit only when no item threw. Several create methods look a row up first and
 * then update or insert it, and some of them raise refresh flags on the shared application object.
 * Reads run a query, move the cursor to its first row and hand it to a private converter, which
 * builds entity objects and closes the cursor in a finally block.
 */
package co.com.brarivia.data.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.data.databases.DataBaseHelper;
import co.com.brarivia.entities.AnioUVT;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.Evento;
import co.com.brarivia.entities.EventoCabecera;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.Festivo;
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
import co.com.brarivia.entities.SeccionNoticia;
import co.com.brarivia.entities.TipoAviso;
import co.com.brarivia.entities.TipoEvento;
import co.com.brarivia.entities.TipoIdentificacion;
import co.com.brarivia.entities.TipoPersoneria;
import co.com.brarivia.entities.TipoRepeticion;
import co.com.brarivia.entities.Uso;
import co.com.brarivia.entities.Usuario;
import co.com.brarivia.entities.Uvt;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds one connection, from open() to close(); the table and column constants below
 * are the only source of names used to build the SQL text, so renaming a column means changing one
 * constant here.
 */
public class DBAdapter {
	//region Llaves y Tablas
	//Tablas
	public static final String DATABASE_NOTICIA = "Noticia";
	public static final String DATABASE_SECCION = "Seccion";
	public static final String DATABASE_SECCION_NOTICIA = "SeccionNoticia";
	public static final String DATABASE_USUARIO = "Usuario";
	public static final String DATABASE_CONFIGURACION = "Configuracion";
	public static final String DATABASE_PUBLICIDAD = "Publicidad";
	public static final String DATABASE_MEDIO = "Medio";
	public static final String DATABASE_NOTICIA_MEDIO = "NoticiaMedio";
	public static final String DATABASE_INDICADOR = "Indicador";
	public static final String DATABASE_INTERES_MORATORIO = "InteresMoratorio";
	public static final String DATABASE_RECIENTE = "Reciente";
	public static final String DATABASE_TIPO_REPETICION = "TipoRepeticion";
	public static final String DATABASE_TIPO_PERSONERIA = "TipoPersoneria";
	public static final String DATABASE_TIPO_AVISO= "TipoAviso";
	public static final String DATABASE_TIPO_EVENTO= "TipoEvento";
	public static final String DATABASE_TIPO_IDENTIFICACION = "TipoIdentificacion";
	public static final String DATABASE_OBLIGACION= "Obligacion";
	public static final String DATABASE_EMPRESA = "Empresa";
	public static final String DATABASE_EVENTO_CABECERA = "EventoCabecera";
	/**
	 * The event constant points at the EventoDetalle table, which holds one row per occurrence;
	 * each row refers to an EventoCabecera header through CodEvento, and the joined event queries
	 * alias this table as Detalle.
	 */
	public static final String DATABASE_EVENTO = "EventoDetalle";
	public static final String DATABASE_ANIO_UVT = "AnioUVT";
	public static final String DATABASE_UVT = "Uvt";
	public static final String DATABASE_REDONDEO_UVT = "RedondeoUVT";
	public static final String DATABASE_RANGO_UVT = "RangoUVT";
	public static final String DATABASE_LEY_UVT = "LeyUVT";
	public static final String DATABASE_FESTIVO = "Festivo";
	public static final String DATABASE_USO = "Uso";
	//Id
	public static final String KEY_ID = "_id";
	/**
	 * Column name kept next to _id; none of the queries in this class reads or writes it.
	 */
	public static final String KEY_ID_NON_PRIMARY = "Id";
	//Usuario
	public static final String KEY_USER_NAME = "UserName";
	//Empresa
	public static final String KEY_TIPO_PERSONERIA = "TipoPersoneria";
	public static final String KEY_NOMBRE_EMPRESA = "NombreEmpresa";
	public static final String KEY_ID_EMPRESA = "IdEmpresa";
	public static final String KEY_LISTADO_OBLIGACIONES = "ListadoObligaciones";
	//Seccion-Noticia
	public static final String KEY_COD_NOTICIA = "CodNoticia";
	public static final String KEY_COD_SECCION = "CodSeccion";
	public static final String KEY_COD_MEDIO = "CodMedio";
	public static final String KEY_COD_OBLIGACION = "CodObligacion";
	public static final String KEY_COD_EVENTO = "CodEvento";
	public static final String KEY_COD_ANIO_UVT = "CodAnioUvt";
	public static final String KEY_COD_LEY_UVT = "CodLeyUvt";

	//Noticia-Medio
	public static final String KEY_TIPO_MEDIO = "TipoMedio";
	//Noticia
	public static final String KEY_TITULO = "Titulo";
	public static final String KEY_RESUMEN = "Resumen";
	public static final String KEY_URL_IMAGEN_GRANDE = "UrlImagenGrande";
	public static final String KEY_URL_IMAGEN_MINI = "UrlImagenMini";
	/**
	 * Column shared by the Noticia and Seccion tables; both bind it as text.
	 */
	public static final String KEY_ES_PUBLICA = "Publica";
	public static final String KEY_GUARDADA = "Guardada";
	public static final String KEY_ALTIMAGEN = "AltImagen";
	public static final String KEY_FECHA = "Fecha";
	public static final String KEY_URL_COMPARTIR = "UrlCompartir";
	public static final String KEY_FECHA_GUARDADA = "FechaGuardada";
	/**
	 * Long sort key for news; the section queries order by it descending, while Fecha is stored as
	 * text and is never used for ordering.
	 */
	public static final String KEY_FECHA_REAL = "FechaReal";
	//Seccion
	public static final String KEY_NOTIFICAR = "Notificar";
	public static final String KEY_TIPO = "Tipo";
	public static final String KEY_TIENE_ACCESO = "TieneAcceso";
	/**
	 * Section column written only by updateUserSeccion and by the first insert in createSeccion;
	 * updateSeccion does not touch it.
	 */
	public static final String KEY_FECHA_ULTIMO_ELEMENTO = "FechaUltimoElemento";
	/**
	 * Sort key used by the section queries and by fetchAllObligacion.
	 */
	public static final String KEY_ORDEN = "Orden";
	//Configuracion
	public static final String KEY_PARAMETRO = "Parametro";
	public static final String KEY_PARAMETROS = "Parametros";
	//Publicidad
	public static final String KEY_URL_BANNER = "UrlBanner";
	public static final String KEY_URL_DESTINO = "UrlDestino";
	public static final String KEY_CONTADOR_VISITAS = "ContadorVisitas";
	public static final String KEY_ANCHO = "Ancho";
	public static final String KEY_ALTO = "Alto";
	//Medio
	public static final String KEY_URL_MEDIO = "UrlMedio";
	public static final String KEY_DESCRIPCION = "Descripcion";
	//Indicador
	public static final String KEY_VALOR = "Valor";
	public static final String KEY_NOMBRE_INDICADOR = "NombreIndicador";
	public static final String KEY_TENDENCIA = "Tendencia";
	//InteresMoratorio
	public static final String KEY_FECHA_INICIO = "FechaInicio";
	public static final String KEY_FECHA_FIN = "FechaFin";
	public static final String KEY_TASA = "Tasa";
	//TipoEvento
	public static final String KEY_CODIGO = "Codigo";
	//Obligacion
	public static final String KEY_LEVEL = "Level";
	/**
	 * Parent obligation id; fetchObligacionByPadre filters on it when ObtenerHijos walks the tree.
	 */
	public static final String KEY_OBLIGACION_PADRE = "ObligacionPadre";
	/**
	 * Child count of an obligation; ObtenerHijos and the event filters treat 0 as a leaf that can
	 * be compared directly.
	 */
	public static final String KEY_CANTIDAD_HIJOS = "CantidadHijos";
	//Empresa
	public static final String KEY_FECHA_CREACION = "FechaCreacion";
	public static final String KEY_DIGITO_VERIFICACION = "DigitoVerificacion";
	public static final String KEY_TID = "TID";
	public static final String KEY_NID = "NID";
	//EventoCabecera
	public static final String KEY_NOTIFICACION_CORREO = "NotificacionCorreo";
	public static final String KEY_NOTIFICACION_MOVIL = "NotificacionMovil";
	/**
	 * Same text as the TipoAviso table name, used here as the EventoCabecera column bound with the
	 * notice type id.
	 */
	public static final String KEY_TIPO_AVISO = "TipoAviso";
	public static final String KEY_FORZAR_DIA_HABIL = "ForzarDiaHabil";
	public static final String KEY_DIAS_PROGRAMACION = "DiasProgramacion";
	public static final String KEY_DIA_REPETICION = "DiaRepeticion";
	public static final String KEY_MES_REPETICION = "MesRepeticion";
	public static final String KEY_PERIODO_REPETICION = "PeriodoRepeticion";
	public static final String KEY_LUGAR = "Lugar";
	public static final String KEY_FECHA_INICIAL = "FechaInicial";
	public static final String KEY_FECHA_FINAL = "FechaFinal";
	/**
	 * In EventoCabecera this column holds the value joined to TipoEvento._id; the joined event
	 * queries return TipoEvento.Codigo under this same name, so cursors from those queries carry
	 * the code in this column.
	 */
	public static final String KEY_TIPO_FECHA = "TipoFecha";
	public static final String KEY_TIEMPO_FINAL = "TiempoFinal";
	/**
	 * Stored with bindLong and compared numerically with the Long bounds of the event filters; the
	 * Fecha columns hold separate text values.
	 */
	public static final String KEY_TIEMPO_INICIAL = "TiempoInicial";
	/**
	 * Same text as the TipoRepeticion table name, used as the EventoCabecera column bound with the
	 * repetition type id.
	 */
	public static final String KEY_TIPO_REPETICION = "TipoRepeticion";
	public static final String KEY_HORA = "Hora";
	public static final String KEY_TOKEN = "Token";
	public static final String KEY_CLAVE = "Clave";
	public static final String KEY_CORREO = "Correo";
	public static final String KEY_NOMBRE = "Nombre";
	public static final String KEY_FECHA_INGRESO = "FechaIngreso";
	public static final String KEY_CANTIDAD_UVT = "CantidadUvt";
	public static final String KEY_NOMBRE_ANIO = "NombreAnio";
	/**
	 * The start and end of a range are bound as longs in both RedondeoUVT and RangoUVT, and
	 * fetchRangoUVTByValorAnio compares a Double against them with BETWEEN.
	 */
	public static final String KEY_INICIO_RANGO_UVT = "InicioRangoUvt";
	public static final String KEY_FIN_RANGO_UVT = "FinRangoUvt";
	public static final String KEY_ACCION_RANGO = "AccionRangoUvt";
	/**
	 * Law name column of LeyUVT; the other UVT tables refer to a law by its id through CodLeyUvt.
	 */
	public static final String KEY_NOMBRE_LEY_UVT = "NomLeyUvt";
	//endregion
	//region Referencias
	private DataBaseHelper dbHelper;
	/**
	 * Connection behind every query and statement in this class; set by open() and public, so
	 * callers can also run their own SQL through it.
	 */
	public SQLiteDatabase database;
	/**
	 * Application object whose three refresh flags are raised after writes to news, sections,
	 * section links and the user.
	 */
	private ManagerApplication appContext;
	/**
	 * Context handed to DataBaseHelper each time open() runs.
	 */
	private Activity activity;
	//endregion
	//region Constructores
	public DBAdapter(Activity act)
	{
		activity=act;
		// The Activity's application must be a ManagerApplication; any other type makes this cast
		// throw ClassCastException at construction time.
		appContext =((ManagerApplication)activity.getApplication());
	}
	//endregion
	//region Funcionalidad Base
	public DBAdapter open() throws SQLException {
		dbHelper = new DataBaseHelper(activity);
		// getWritableDatabase lets DataBaseHelper create or upgrade the schema when needed, and
		// throws if the file cannot be opened for writing.
		database = dbHelper.getWritableDatabase();
		// Returning this lets construction and opening be chained in one expression, for example
		// new DBAdapter(act).open().
		return this;
	}
	
	public void close() {
		// Closing the helper also closes the database it handed out, so the database field must
		// not be used again until open() runs once more.
		dbHelper.close();
	}
	//endregion
	//region Consultas Noticia
	public void createNoticia(List<Noticia> listNoticia) {
		// All items of the list are written in one transaction, so one failing item rolls back the
		// whole batch; updateNoticia, when called below, nests inside this transaction.
		database.beginTransaction();
		// Compiled once and reused for every item; the twelve placeholders follow the column list,
		// so a new column needs its name and its ? in the same position.
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_NOTICIA + " (" + KEY_ID + ", " + KEY_TITULO
				+ ", "+KEY_RESUMEN+", "+KEY_URL_IMAGEN_GRANDE+", "+KEY_URL_IMAGEN_MINI+", "+KEY_ALTIMAGEN+", "+
				KEY_FECHA+", "+KEY_URL_COMPARTIR+", "+KEY_ES_PUBLICA+", "+KEY_GUARDADA+", "+KEY_FECHA_GUARDADA+", "+KEY_FECHA_REAL+") values " +
				"(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
		try{

			for(Noticia noticia:listNoticia) {
				// bindString throws IllegalArgumentException on null, and a null Long returned by
				// a getter throws on unboxing, so any null field in any Noticia ends and rolls
				// back the whole batch.
				insert.bindLong(1, noticia.get_id());
				insert.bindString(2,noticia.getTitulo());
				insert.bindString(3, noticia.getResumen());
				insert.bindString(4,noticia.getUrlImagenGrande());
				insert.bindString(5,noticia.getUrlImagenMini());
				insert.bindString(6, noticia.getAltImagen());
				insert.bindString(7,noticia.getFecha());
				insert.bindString(8, noticia.getUrlCompartir());
				insert.bindString(9, noticia.getPublica());
				insert.bindString(10,noticia.getGuardada());
				insert.bindString(11,noticia.getFechaGuardada());
				insert.bindLong(12,noticia.getFechaReal());
				// Upsert by id: fetchNoticia runs its own query on the same connection. An
				// existing row goes through updateNoticia, which leaves Guardada and FechaGuardada
				// alone, so a saved mark survives a later import of the same news item.
				if(fetchNoticia(noticia.get_id()).size()>0){
					this.updateNoticia(noticia);
				}else{
					insert.executeInsert();
					// Only the insert branch clears bindings; the update branch leaves the
					// statement bound, which does no harm because all twelve placeholders are
					// bound again at the top of the next iteration.
					insert.clearBindings();
				}
				// The flags are raised for every item, whether it was updated or inserted; an
				// empty list raises none of them.
				appContext.setRefrescarMain(true);
				appContext.setRefrescarSecciones(true);
				appContext.setRefrescarNoticia(true);
			}
			// Reached only if no item threw; endTransaction then commits the batch.
			database.setTransactionSuccessful();
		}finally{
			// Runs after an exception too; without the success mark it rolls back every row of the
			// batch.
			database.endTransaction();
		}
	}


	public void updateNoticia(Noticia noticia){
		// Opens its own transaction; when called from createNoticia it nests inside the caller's,
		// and the data is committed only when the outer transaction ends successfully.
		database.beginTransaction();
		// Rewrites the content columns, FechaReal and Publica for one _id but not Guardada or
		// FechaGuardada; an id that is not in the table changes no row and raises no error.
		SQLiteStatement update = database.compileStatement("update " + DATABASE_NOTICIA + " set "+KEY_TITULO+"=?, "+KEY_RESUMEN+"=?, "+KEY_URL_IMAGEN_GRANDE+"=?, "+KEY_URL_IMAGEN_MINI+"=?, " +
				KEY_ALTIMAGEN+"=?, "+KEY_FECHA+"=?, "+KEY_URL_COMPARTIR+"=?, "+KEY_FECHA_REAL+"=?, "+KEY_ES_PUBLICA+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,noticia.getTitulo());
			update.bindString(2,noticia.getResumen());
			update.bindString(3,noticia.getUrlImagenGrande());
			update.bindString(4,noticia.getUrlImagenMini());
			update.bindString(5,noticia.getAltImagen());
			update.bindString(6,noticia.getFecha());
			update.bindString(7,noticia.getUrlCompartir());
			update.bindLong(8,noticia.getFechaReal());
			update.bindString(9,noticia.getPublica());
			// _id binds to the tenth and last placeholder, the one in the where clause.
			update.bindLong(10,noticia.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}


	/**
	 * Writes only the saved flag and its date, leaving the content columns as they are; it is the
	 * counterpart of updateNoticia, which never touches these two columns.
	 */
	public void updateGuardarNoticia(Noticia noticia){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_NOTICIA + " set "+KEY_GUARDADA+"=?, "+KEY_FECHA_GUARDADA+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,noticia.getGuardada());
			update.bindString(2,noticia.getFechaGuardada());
			update.bindLong(3,noticia.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}

	/**
	 * The statement touches only the Noticia table; links in SeccionNoticia and entries in
	 * Reciente for the same id have their own delete methods.
	 */
	public void deleteNoticia(Noticia noticia){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_NOTICIA+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,noticia.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public List<Noticia> fetchNoticia(Long id){
		// FechaReal is not in the projection, so Noticia objects fetched here are built without
		// it; only the section queries use that column, and only for ordering.
		Cursor mCursor = database.query(DATABASE_NOTICIA, new String[]{KEY_ID, KEY_TITULO,
						KEY_RESUMEN, KEY_URL_IMAGEN_GRANDE, KEY_URL_IMAGEN_MINI, KEY_ALTIMAGEN, KEY_FECHA, KEY_URL_COMPARTIR, KEY_ES_PUBLICA,
						KEY_GUARDADA, KEY_FECHA_GUARDADA},
				KEY_ID+"="+id, null, null, null, null);

		if (mCursor != null) {
			// Puts the cursor on its first row for cursorToNoticias, whose loop starts at the
			// current position; on an empty result getCount is 0 and the converter returns an
			// empty list.
			mCursor.moveToFirst();
		}

		return cursorToNoticias(mCursor);
	}

	/**
	 * No order by clause, so rows come back in the order SQLite reads them.
	 */
	public List<Noticia> fetchAllNoticia() {

		Cursor mCursor = database.query(DATABASE_NOTICIA, new String[]{KEY_ID, KEY_TITULO,
						KEY_RESUMEN, KEY_URL_IMAGEN_GRANDE, KEY_URL_IMAGEN_MINI, KEY_ALTIMAGEN, KEY_FECHA, KEY_URL_COMPARTIR, KEY_ES_PUBLICA,
						KEY_GUARDADA, KEY_FECHA_GUARDADA},null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToNoticias(mCursor);
	}

	/**
	 * Paged list of one section's news, newest FechaReal first; for example limite 10 with
	 * desplazamiento 20 skips 20 rows and returns rows 21 to 30.
	 */
	public List<Noticia> fetchAllNoticiaBySeccionLimitada(Long codSeccion, int limite, int desplazamiento) {

		// The inner join keeps only news linked to codSeccion in SeccionNoticia, so an item
		// without a link never appears; the selected columns come back under their bare names,
		// which is what cursorToNoticias looks up.
		Cursor mCursor = database.rawQuery("select "+DATABASE_NOTICIA+"."+KEY_ID+", "+
						DATABASE_NOTICIA+"."+KEY_TITULO+", "+DATABASE_NOTICIA+"."+KEY_RESUMEN+", "+
						DATABASE_NOTICIA+"."+KEY_URL_IMAGEN_GRANDE+", "+DATABASE_NOTICIA+"."+KEY_URL_IMAGEN_MINI+", "+
						DATABASE_NOTICIA+"."+KEY_ALTIMAGEN+", "+DATABASE_NOTICIA+"."+KEY_FECHA+", "+
						DATABASE_NOTICIA+"."+KEY_URL_COMPARTIR+", "+DATABASE_NOTICIA+"."+KEY_ES_PUBLICA+", "+
						DATABASE_NOTICIA+"."+KEY_GUARDADA+", "+DATABASE_NOTICIA+"."+KEY_FECHA_GUARDADA+
						" from "+DATABASE_NOTICIA+" inner join "+DATABASE_SECCION_NOTICIA+" on "+
						DATABASE_NOTICIA+"."+KEY_ID+" = "+DATABASE_SECCION_NOTICIA+"."+KEY_COD_NOTICIA+
						" where "+DATABASE_SECCION_NOTICIA+"."+KEY_COD_SECCION+" = "+codSeccion+" order by "+DATABASE_NOTICIA+"."+KEY_FECHA_REAL+" desc "+" limit "+limite+" offset "+desplazamiento, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToNoticias(mCursor);
	}

	/**
	 * Same join and ordering as the paged version, but returns every linked news item of the
	 * section at once.
	 */
	public List<Noticia> fetchAllNoticiaBySeccion(Long codSeccion) {

		Cursor mCursor = database.rawQuery("select "+DATABASE_NOTICIA+"."+KEY_ID+", "+
				DATABASE_NOTICIA+"."+KEY_TITULO+", "+DATABASE_NOTICIA+"."+KEY_RESUMEN+", "+
				DATABASE_NOTICIA+"."+KEY_URL_IMAGEN_GRANDE+", "+DATABASE_NOTICIA+"."+KEY_URL_IMAGEN_MINI+", "+
				DATABASE_NOTICIA+"."+KEY_ALTIMAGEN+", "+DATABASE_NOTICIA+"."+KEY_FECHA+", "+
				DATABASE_NOTICIA+"."+KEY_URL_COMPARTIR+", "+DATABASE_NOTICIA+"."+KEY_ES_PUBLICA+", "+
				DATABASE_NOTICIA+"."+KEY_GUARDADA+", "+DATABASE_NOTICIA+"."+KEY_FECHA_GUARDADA+
				" from "+DATABASE_NOTICIA+" inner join "+DATABASE_SECCION_NOTICIA+" on "+
				DATABASE_NOTICIA+"."+KEY_ID+" = "+DATABASE_SECCION_NOTICIA+"."+KEY_COD_NOTICIA+
				" where "+DATABASE_SECCION_NOTICIA+"."+KEY_COD_SECCION+" = "+codSeccion+" order by "+DATABASE_NOTICIA+"."+KEY_FECHA_REAL+" desc ", null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToNoticias(mCursor);
	}

	/**
	 * Keeps rows whose Guardada text equals '1'; any other value, null included, is left out.
	 */
	public List<Noticia> fetchNoticiasGuardadas(){
		Cursor mCursor = database.query(DATABASE_NOTICIA, new String[]{KEY_ID, KEY_TITULO,
						KEY_RESUMEN, KEY_URL_IMAGEN_GRANDE, KEY_URL_IMAGEN_MINI, KEY_ALTIMAGEN, KEY_FECHA, KEY_URL_COMPARTIR, KEY_ES_PUBLICA,
						KEY_GUARDADA, KEY_FECHA_GUARDADA},
				KEY_GUARDADA+"='"+1+"'", null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToNoticias(mCursor);
	}

	/**
	 * Column positions are resolved by name once, then rows are read until isAfterLast. The caller
	 * must have moved the cursor to its first row, and the cursor is closed here in every case, so
	 * it cannot be read again afterwards.
	 */
	private List<Noticia> cursorToNoticias(Cursor cursor){
		List<Noticia> listNoticia = new ArrayList<Noticia>();
		try {

			// An empty cursor skips the loop, and the method returns an empty list rather than
			// null.
			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int tituloPos = cursor.getColumnIndex(KEY_TITULO);
				int resumenPos = cursor.getColumnIndex(KEY_RESUMEN);
				int urlImagenGrandePos = cursor.getColumnIndex(KEY_URL_IMAGEN_GRANDE);
				int urlImagenMiniPos = cursor.getColumnIndex(KEY_URL_IMAGEN_MINI);
				int altImagenPos = cursor.getColumnIndex(KEY_ALTIMAGEN);
				int fechaPos = cursor.getColumnIndex(KEY_FECHA);
				int urlCompartirPos = cursor.getColumnIndex(KEY_URL_COMPARTIR);
				int publicaPos = cursor.getColumnIndex(KEY_ES_PUBLICA);
				int guardadaPos = cursor.getColumnIndex(KEY_GUARDADA);
				int fechaGuardadaPos = cursor.getColumnIndex(KEY_FECHA_GUARDADA);
				while (cursor.isAfterLast() == false) {
					Long id = cursor.getLong(idPos);
					String titulo = cursor.getString(tituloPos);
					String resumen = cursor.getString(resumenPos);
					String urlImagenGrande = cursor.getString(urlImagenGrandePos);
					String urlImagenMini = cursor.getString(urlImagenMiniPos);
					String altImagen = cursor.getString(altImagenPos);
					String urlCompartir = cursor.getString(urlCompartirPos);
					String fecha = cursor.getString(fechaPos);
					String publica = cursor.getString(publicaPos);
					String guardada = cursor.getString(guardadaPos);
					String fechaGuardada = cursor.getString(fechaGuardadaPos);
					// The constructor takes urlCompartir before fecha, unlike the column order, so
					// the arguments follow the constructor's order; FechaReal is not read.
					listNoticia.add(new Noticia(id,titulo,resumen,urlImagenGrande,urlImagenMini,altImagen,
							urlCompartir,fecha,publica,guardada,fechaGuardada));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			// A read error is printed and swallowed, so the caller gets the rows converted so far,
			// a shorter list, instead of an exception.
			ex.printStackTrace();
		} finally {
			// Closing here means every fetch method that feeds this converter releases its cursor,
			// even after an error.
			cursor.close();
		}
		return listNoticia;
	}

	//endregion
	//region Consultas Seccion
	public void createSeccion(List<Seccion> listSeccion) {
		// One transaction covers the list, so a failure in any item, such as a null text field
		// passed to bindString, rolls back all of them.
		database.beginTransaction();
		// Eight placeholders in column order; Orden binds as a long, every other column as text.
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_SECCION + " (" + KEY_ID + ", " + KEY_NOMBRE
				+ ", "+KEY_TIPO+", "+KEY_NOTIFICAR+", "+KEY_ES_PUBLICA+", "+KEY_TIENE_ACCESO+", "+
				KEY_FECHA_ULTIMO_ELEMENTO+", "+KEY_ORDEN+") values " +
				"(?, ?, ?, ?, ?, ?, ?, ?);");
		try{
			for(Seccion seccion:listSeccion){
				insert.bindLong(1,seccion.get_id());
				insert.bindString(2,seccion.getNombre());
				insert.bindString(3,seccion.getTipo());
				insert.bindString(4,seccion.getNotificar());
				insert.bindString(5,seccion.getPublica());
				insert.bindString(6,seccion.getTieneAcceso());
				insert.bindString(7,seccion.getFechaUltimoElemento());
				insert.bindLong(8,seccion.getOrden());
				// fetchSeccion runs inside this transaction. An existing id goes to updateSeccion,
				// which refreshes only name, visibility, type and order, so Notificar, TieneAcceso
				// and FechaUltimoElemento keep their stored values.
				if(fetchSeccion(seccion.get_id()).size()>0){
					updateSeccion(seccion);
				}else{
					insert.executeInsert();
					insert.clearBindings();
					// Unlike createNoticia, the flags are raised only when a new section is
					// inserted, not when an existing one is updated.
					appContext.setRefrescarMain(true);
					appContext.setRefrescarSecciones(true);
					appContext.setRefrescarNoticia(true);
				}
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
/**
 * Private: it is reached only from createSeccion and nests inside that method's transaction.
 */
private void updateSeccion(Seccion seccion) {
		
		//ignorando fecha ultimo elemento
		database.beginTransaction();
		// Notificar and TieneAcceso are also left out of the set list, so the values written by
		// updateUserSeccion survive a refresh of the section list.
		SQLiteStatement update = database.compileStatement("update " +DATABASE_SECCION+" set "+KEY_NOMBRE+"=?, "+KEY_ES_PUBLICA+"=?, "+KEY_TIPO+"=?, "+KEY_ORDEN+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,seccion.getNombre());
			update.bindString(2,seccion.getPublica());
			update.bindString(3, seccion.getTipo());
			update.bindLong(4, seccion.getOrden());
			update.bindLong(5,seccion.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
		
	}
	/**
	 * Counterpart of updateSeccion: it writes only Notificar, TieneAcceso and FechaUltimoElemento
	 * for one _id and raises no refresh flags.
	 */
	public void updateUserSeccion(Seccion seccion) {
		
		
			database.beginTransaction();
			SQLiteStatement update = database.compileStatement("update " +DATABASE_SECCION+" set "+KEY_NOTIFICAR+"=?, "+KEY_TIENE_ACCESO+"=?, "+KEY_FECHA_ULTIMO_ELEMENTO+"=? where "+KEY_ID+"=? ;");
			try{
				update.bindString(1,seccion.getNotificar());
				update.bindString(2, seccion.getTieneAcceso());
				update.bindString(3, seccion.getFechaUltimoElemento());
				update.bindLong(4,seccion.get_id());
				update.execute();
				update.clearBindings();
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
		
	}
	
	/**
	 * Deletes the Seccion row and raises all three flags; its SeccionNoticia links stay until
	 * deleteSeccionNoticia is called with the same section.
	 */
	public void deleteSeccion(Seccion seccion){
		
			database.beginTransaction();
			SQLiteStatement delete = database.compileStatement("delete from " + DATABASE_SECCION + " where " + KEY_ID + "=? ;");
			try {
				delete.bindLong(1, seccion.get_id());
				delete.execute();
				delete.clearBindings();
				appContext.setRefrescarMain(true);
				appContext.setRefrescarSecciones(true);
				appContext.setRefrescarNoticia(true);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
	}
	/**
	 * Lookup by id, used by createSeccion to decide between update and insert; ordering by Orden
	 * makes no difference for a single id.
	 */
	private List<Seccion> fetchSeccion(Long id)
	{
		Cursor mCursor = database.query(DATABASE_SECCION, new String[]{KEY_ID, KEY_NOMBRE,
						KEY_NOTIFICAR, KEY_ES_PUBLICA, KEY_TIENE_ACCESO, KEY_TIPO, KEY_FECHA_ULTIMO_ELEMENTO, KEY_ORDEN},
				KEY_ID + "="+id, null, null, null, KEY_ORDEN);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToSecciones(mCursor);
	}

	/**
	 * Every section, sorted by Orden ascending.
	 */
	public List<Seccion> fetchAllSeccion() {

		Cursor mCursor = database.query(DATABASE_SECCION, new String[]{KEY_ID, KEY_NOMBRE,
						KEY_NOTIFICAR, KEY_ES_PUBLICA, KEY_TIENE_ACCESO, KEY_TIPO,
						KEY_FECHA_ULTIMO_ELEMENTO, KEY_ORDEN},
				null, null, null, null, KEY_ORDEN);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToSecciones(mCursor);
	}

	/**
	 * Groups by Tipo, so one row comes back per distinct type; SQLite fills the other columns from
	 * one row of each group, not a chosen one, and the groups are sorted by that row's Orden.
	 */
	public List<Seccion> fetchAllSeccionGroupByTipo() {

		Cursor mCursor = database.query(DATABASE_SECCION, new String[]{KEY_ID, KEY_NOMBRE,
						KEY_NOTIFICAR, KEY_ES_PUBLICA, KEY_TIENE_ACCESO, KEY_TIPO,
						KEY_FECHA_ULTIMO_ELEMENTO, KEY_ORDEN},
				null, null, KEY_TIPO, null, KEY_ORDEN);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToSecciones(mCursor);
	}

	/**
	 * Tipo is passed as a bound argument; String.valueOf turns a null Tipo into the text 'null',
	 * which matches only a section whose type is that literal text.
	 */
	public List<Seccion> fetchAllSeccionByTipo(String Tipo){

		Cursor mCursor = database.query(DATABASE_SECCION, new String[]{KEY_ID, KEY_NOMBRE,
						KEY_NOTIFICAR, KEY_ES_PUBLICA, KEY_TIENE_ACCESO, KEY_TIPO,
						KEY_FECHA_ULTIMO_ELEMENTO, KEY_ORDEN},
				KEY_TIPO+"=?", new String[]{String.valueOf(Tipo)}, null, null, KEY_ORDEN);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToSecciones(mCursor);
	}

	/**
	 * Same reading pattern as cursorToNoticias; Orden is read with getInt and boxed into an
	 * Integer.
	 */
	private List<Seccion> cursorToSecciones(Cursor cursor){
		List<Seccion> listSeccion = new ArrayList<Seccion>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombrePos = cursor.getColumnIndex(KEY_NOMBRE);
				int tipoPos = cursor.getColumnIndex(KEY_TIPO);
				int notificarPos = cursor.getColumnIndex(KEY_NOTIFICAR);
				int publicaPos = cursor.getColumnIndex(KEY_ES_PUBLICA);
				int tieneAccesoPos = cursor.getColumnIndex(KEY_TIENE_ACCESO);
				int fechaUltimoElementoPos = cursor.getColumnIndex(KEY_FECHA_ULTIMO_ELEMENTO);
				int ordenPos = cursor.getColumnIndex(KEY_ORDEN);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String nombre =cursor.getString(nombrePos);
					String tipo =cursor.getString(tipoPos);
					String notificar =cursor.getString(notificarPos);
					String publica =cursor.getString(publicaPos);
					String tieneAcceso =cursor.getString(tieneAccesoPos);
					String fechaUltimoElemento =cursor.getString(fechaUltimoElementoPos);
					Integer orden = cursor.getInt(ordenPos);
					// The constructor order is id, nombre, tipo, notificar, publica, tieneAcceso,
					// fechaUltimoElemento, orden, which differs from the projection order.
					listSeccion.add(new Seccion(id,nombre,tipo,notificar,publica,tieneAcceso,fechaUltimoElemento,orden));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listSeccion;
	}
	//endregion
	//region Consultas Configuracion
	public void createConfiguracion(List<Configuracion> listConfiguracion) {
		// One transaction for the whole list; a null Parametro or Valor makes bindString throw and
		// rolls back every item.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_CONFIGURACION + " (" + KEY_PARAMETRO
				+ ", "+KEY_VALOR+") values " +
				"(?, ?);");
		try{

			for(Configuracion configuracion:listConfiguracion) {
				insert.bindString(1, configuracion.getParametro());
				insert.bindString(2,configuracion.getValor());
				// Insert-only. A missing key makes fetchConfiguracion return a default
				// Configuracion, and its null parametro marks the key as new. An existing key
				// keeps its stored value, so changing it requires updateConfiguracion.
				if(fetchConfiguracion(configuracion.getParametro()).getParametro()==null){
					insert.executeInsert();
					// Bindings are cleared only after an insert; a skipped item's values are
					// simply replaced when the next item binds both placeholders again.
					insert.clearBindings();
				}
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}



	/**
	 * Keyed by Parametro, not _id; a parameter that was never created is not added, and the update
	 * then changes no row.
	 */
	public void updateConfiguracion(Configuracion config){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_CONFIGURACION + " set "+KEY_VALOR+"=? where "+KEY_PARAMETRO+"=? ;");
		try{
			update.bindString(1, config.getValor());
			update.bindString(2,config.getParametro());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes every row with the given Parametro.
	 */
	public void deleteConfiguracion(Configuracion config){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_CONFIGURACION+" where "+KEY_PARAMETRO+"=? ;");
		try{
			insert.bindString(1,config.getParametro());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public Configuracion fetchConfiguracion(String parametro) {

		Cursor mCursor = database.query(DATABASE_CONFIGURACION, new String[]{KEY_PARAMETRO, KEY_VALOR},
				KEY_PARAMETRO+"=?", new String[]{String.valueOf(parametro)}, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToConfiguracion(mCursor);
	}

	/**
	 * Walks every matching row and keeps the last one, so if a Parametro appeared twice the later
	 * row would win; with no row the default-constructed object comes back, never null.
	 */
	private Configuracion cursorToConfiguracion(Cursor cursor) {
		Configuracion config = new Configuracion();
		try {

			if (cursor.getCount() > 0) {
				int parametroPos = cursor.getColumnIndex(KEY_PARAMETRO);
				int valorPos = cursor.getColumnIndex(KEY_VALOR);
				while (cursor.isAfterLast() == false) {
					String parametro =cursor.getString(parametroPos);
					String valor =cursor.getString(valorPos);
					config = new Configuracion(parametro,valor);
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return config;
	}
	//endregion
	//region Consultas Indicador
	public void createIndicador(List<Indicador> listIndicador) {
		// Each indicator is an upsert inside one transaction, and the main refresh flag is raised
		// only for new ids or changed values.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_INDICADOR + " (" + KEY_ID + ", "+
				KEY_NOMBRE_INDICADOR+", "+KEY_VALOR+", "+KEY_TENDENCIA+") values (?, ?, ?, ?);");
		try{
			for(Indicador indicador:listIndicador){
				insert.bindLong(1,indicador.get_id());
				insert.bindString(2,indicador.getNombreIndicador());
				insert.bindString(3,indicador.getValor());
				insert.bindLong(4,indicador.getTendencia());
				// fetchIndicador runs inside the same transaction; cursorToIndicadorSingle returns
				// a default Indicador when the id is absent, so a null id means the row is not
				// stored yet.
				Indicador indicadorActual = fetchIndicador(indicador.get_id());
				if(indicadorActual.get_id()!=null){
					// Compares the value text as strings: a stored '3.50' and a new '3.5' count as
					// different and raise the flag even though they are numerically equal, while a
					// change to nombre or tendencia alone raises nothing.
					if(!indicadorActual.getValor().equals(indicador.getValor()))
					{
						appContext.setRefrescarMain(true);
					}
					// The update runs for every existing id, even when the value is unchanged, so
					// name and tendency are rewritten each time.
					updateIndicador(indicador);
				}else{
					insert.executeInsert();
					insert.clearBindings();
					// A new indicator always raises the main flag, but never the section or news
					// flags.
					appContext.setRefrescarMain(true);
				}

			}

			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	
	/**
	 * Private: reached only from createIndicador and nested inside its transaction.
	 */
	private void updateIndicador(Indicador indicador) {
		
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " +DATABASE_INDICADOR+" set "+KEY_NOMBRE_INDICADOR+"=?, "+KEY_VALOR+"=?, "+KEY_TENDENCIA+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,indicador.getNombreIndicador());
			update.bindString(2,indicador.getValor());
			update.bindLong(3,indicador.getTendencia());
			update.bindLong(4,indicador.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
		
	}
	/**
	 * Deletes one indicator by _id and raises no refresh flag.
	 */
	public void deleteIndicador(Indicador indicador){
		
			database.beginTransaction();
			SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_INDICADOR+" where "+KEY_ID+"=? ;");
			try{
				insert.bindLong(1, indicador.get_id());
				insert.execute();
				insert.clearBindings();
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
			
		
	}

	/**
	 * Empties the table with one statement; clearBindings has nothing to clear here because the
	 * statement has no placeholders.
	 */
	public void deleteAllIndicador(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_INDICADOR+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Single-row lookup used as the existence check in createIndicador.
	 */
	private Indicador fetchIndicador(Long id){
		Cursor mCursor = database.query(DATABASE_INDICADOR, new String[]{KEY_ID,
						KEY_NOMBRE_INDICADOR, KEY_VALOR, KEY_TENDENCIA},
				KEY_ID+"="+id, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToIndicadorSingle(mCursor);
	}

	/**
	 * Every indicator, with no ordering.
	 */
	public List<Indicador> fetchAllIndicador()
	{
		Cursor mCursor = database.query(DATABASE_INDICADOR, new String[]{KEY_ID,
						KEY_NOMBRE_INDICADOR, KEY_VALOR, KEY_TENDENCIA},
				null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToIndicador(mCursor);
	}
	private List<Indicador> cursorToIndicador(Cursor cursor){
		List<Indicador> listIndicador = new ArrayList<Indicador>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombreIndicadorPos = cursor.getColumnIndex(KEY_NOMBRE_INDICADOR);
				int valorPos = cursor.getColumnIndex(KEY_VALOR);
				int tendenciaPos = cursor.getColumnIndex(KEY_TENDENCIA);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String nombre =cursor.getString(nombreIndicadorPos);
					String valor =cursor.getString(valorPos);
					// The tendency is read as a long and boxed, matching the bindLong used when
					// writing it.
					Long tendencia =(Long)cursor.getLong(tendenciaPos);
					listIndicador.add(new Indicador(id,nombre,valor,tendencia));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listIndicador;
	}
	/**
	 * Reads only the current first row, with no loop, so any extra matches are ignored; an empty
	 * result returns the default Indicador.
	 */
	private Indicador cursorToIndicadorSingle(Cursor cursor) {
		Indicador indicador = new Indicador();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombreIndicadorPos = cursor.getColumnIndex(KEY_NOMBRE_INDICADOR);
				int valorPos = cursor.getColumnIndex(KEY_VALOR);
				int tendenciaPos = cursor.getColumnIndex(KEY_TENDENCIA);
					Long id= null;
					id = cursor.getLong(idPos);
					String nombre =cursor.getString(nombreIndicadorPos);
					String valor =cursor.getString(valorPos);
					Long tendencia =(Long)cursor.getLong(tendenciaPos);
					indicador = new Indicador(id,nombre,valor,tendencia);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return indicador;
	}
	//endregion
	//region Consultas SeccionNoticia
	public void createSeccionNoticia(List<SeccionNoticia> listSeccionNoticia) {
		// Links sections and news as pairs; one transaction covers the whole list.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_SECCION_NOTICIA + " (" + KEY_COD_SECCION
				+ ", "+KEY_COD_NOTICIA+") values (?, ?);");

		try{
			for(SeccionNoticia seccionNoticia:listSeccionNoticia){
				insert.bindLong(1,seccionNoticia.getCodSeccion());
				insert.bindLong(2,seccionNoticia.getCodNoticia());
				// Existence check on the exact pair, so one news item can be linked to several
				// sections while each pair is stored only once.
				List<SeccionNoticia> listElementos = fetchSingleSeccionNoticia(seccionNoticia.getCodSeccion(),seccionNoticia.getCodNoticia());
				if(listElementos.size()==0) {
					insert.executeInsert();
					insert.clearBindings();
				}
				// The flags are raised for each pair, including pairs that were already linked and
				// therefore not inserted.
				appContext.setRefrescarMain(true);
				appContext.setRefrescarSecciones(true);
				appContext.setRefrescarNoticia(true);
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes one pair; the section and the news rows stay untouched.
	 */
	public void deleteSingleSeccionNoticia(SeccionNoticia seccionNoticia){
			database.beginTransaction();
			SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_SECCION_NOTICIA+" where "+KEY_COD_SECCION+"=? and "+KEY_COD_NOTICIA+"=? ;");
			try{
				insert.bindLong(1,seccionNoticia.getCodSeccion());
				insert.bindLong(2, seccionNoticia.getCodNoticia());
				insert.execute();
				insert.clearBindings();
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
			
		}

	/**
	 * Removes every link of the section and leaves the Noticia rows themselves in place.
	 */
	public void deleteSeccionNoticia(Seccion seccion){
		
			database.beginTransaction();
			SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_SECCION_NOTICIA+" where "+KEY_COD_SECCION+"=? ;");
			try{
				insert.bindLong(1,seccion.get_id());
				insert.execute();
				insert.clearBindings();
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
			
		}
	/**
	 * One transaction for the whole list; a pair that does not exist deletes nothing but still
	 * raises the flags, and an empty list raises none.
	 */
	public void deleteListSeccionNoticia(List<SeccionNoticia> listSeccionNoticia) {

			database.beginTransaction();
			SQLiteStatement insert = database.compileStatement("delete from " + DATABASE_SECCION_NOTICIA + " where " + KEY_COD_SECCION + "=? and " + KEY_COD_NOTICIA + "=? ;");
			try {
				for (SeccionNoticia seccionNoticia : listSeccionNoticia) {
					insert.bindLong(1, seccionNoticia.getCodSeccion());
					insert.bindLong(2, seccionNoticia.getCodNoticia());
					insert.execute();
					insert.clearBindings();
					appContext.setRefrescarMain(true);
					appContext.setRefrescarSecciones(true);
					appContext.setRefrescarNoticia(true);
				}
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}

	}


	/**
	 * Clears every link at once and raises no flags, unlike deleteListSeccionNoticia.
	 */
	public void deleteAllSeccionNoticia(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_SECCION_NOTICIA+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Both ids are written into the SQL text; a null in either one yields =null, which matches no
	 * row and gives an empty list.
	 */
	public List<SeccionNoticia> fetchSingleSeccionNoticia(Long codSeccion, Long codNoticia){
		Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[] {
						KEY_COD_SECCION, KEY_COD_NOTICIA }, KEY_COD_SECCION + "=" + codSeccion+
						" and "+KEY_COD_NOTICIA+"="+codNoticia,
				null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToSeccionNoticias(mCursor);
	}

	public List<SeccionNoticia> fetchAllSeccionNoticia() {

		Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[] {
				KEY_COD_SECCION, KEY_COD_NOTICIA },
				null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToSeccionNoticias(mCursor);
	}

	/**
	 * All links of one section, unordered.
	 */
	public List<SeccionNoticia> fetchSeccionNoticiaBySeccion(Long codSeccion)
	{
		Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[] {
						KEY_COD_SECCION, KEY_COD_NOTICIA },
				KEY_COD_SECCION + "=" + codSeccion, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToSeccionNoticias(mCursor);
	}

	/**
	 * All sections a news item is linked to, unordered.
	 */
	public List<SeccionNoticia> fetchSeccionNoticiaByNoticia(Long codNoticia)
	{
		Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[] {
						KEY_COD_SECCION, KEY_COD_NOTICIA },
				KEY_COD_NOTICIA + "=" + codNoticia, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToSeccionNoticias(mCursor);
	}

	/**
	 * Reads both ids as longs; an empty cursor gives an empty list.
	 */
	private List<SeccionNoticia> cursorToSeccionNoticias(Cursor cursor){
		List<SeccionNoticia> listSeccionNoticia = new ArrayList<SeccionNoticia>();
		try {

			if (cursor.getCount() > 0) {
				int codSeccionPos = cursor.getColumnIndex(KEY_COD_SECCION);
				int codNoticiaPos = cursor.getColumnIndex(KEY_COD_NOTICIA);
				while (cursor.isAfterLast() == false) {
					Long idSeccion= cursor.getLong(codSeccionPos);
					Long idNoticia =cursor.getLong(codNoticiaPos);
					listSeccionNoticia.add(new SeccionNoticia(idSeccion,idNoticia));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		return listSeccionNoticia;
	}
	//endregion
	//region Consultas Reciente
	public void createReciente(List<Reciente> listReciente) {
		// Records when a news item was opened, one row per CodNoticia, inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_RECIENTE + " (" + KEY_COD_NOTICIA + ", "+
				KEY_FECHA_INGRESO+") values (?, ?);");
		try{
			for(Reciente reciente:listReciente){
				insert.bindLong(1,reciente.getCodNoticia());
				insert.bindString(2,reciente.getFechaIngreso());
				// Upsert keyed by CodNoticia: a missing entry comes back as a default Reciente
				// with a null CodNoticia and is inserted, while an existing one only has its
				// FechaIngreso refreshed through updateReciente.
				Reciente recientActual = fetchRecienteSingle(reciente.getCodNoticia());
				if(recientActual.getCodNoticia()==null){
					insert.executeInsert();
					insert.clearBindings();
				}else{
					updateReciente(reciente);
				}
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}

	/**
	 * Removes the entry of one news item.
	 */
	public void deleteReciente(Reciente reciente){
		
			database.beginTransaction();
			SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_RECIENTE+" where "+KEY_COD_NOTICIA+"=? ;");
			try{
				insert.bindLong(1,reciente.getCodNoticia());
				insert.execute();
				insert.clearBindings();
				database.setTransactionSuccessful();
			}finally{
				database.endTransaction();
			}
			
	}

	/**
	 * Keyed by CodNoticia; only FechaIngreso changes, and a missing entry is not created.
	 */
	public void updateReciente(Reciente reciente){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_RECIENTE + " set "+KEY_FECHA_INGRESO+"=? where "+KEY_COD_NOTICIA+"=? ;");
		try{
			update.bindString(1, reciente.getFechaIngreso());
			update.bindLong(2,reciente.getCodNoticia());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Returns a default Reciente rather than null when the news item has no entry.
	 */
	public Reciente fetchRecienteSingle(Long codNoticia) {

		Cursor mCursor = database.query(DATABASE_RECIENTE, new String[] { KEY_COD_NOTICIA, KEY_FECHA_INGRESO },
				KEY_COD_NOTICIA + "=" + codNoticia, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToRecienteSingle(mCursor);
	}
	
	/**
	 * No order by clause is given, so the list follows the table's storage order.
	 */
	public List<Reciente> fetchAllReciente() {
		
		Cursor mCursor = database.query(DATABASE_RECIENTE, new String[] { KEY_COD_NOTICIA, KEY_FECHA_INGRESO },
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		
		return cursorToReciente(mCursor);
		
	}
	private List<Reciente> cursorToReciente(Cursor cursor){
		List<Reciente> listRecientes = new ArrayList<Reciente>();
		try {

			if (cursor.getCount() > 0) {
				int codNoticiaPos = cursor.getColumnIndex(KEY_COD_NOTICIA);
				int fechaIngresoPos = cursor.getColumnIndex(KEY_FECHA_INGRESO);
				while (cursor.isAfterLast() == false) {
					Long codNoticia =cursor.getLong(codNoticiaPos);
					String fechaIngreso =cursor.getString(fechaIngresoPos);
					listRecientes.add(new Reciente(codNoticia,fechaIngreso));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		return listRecientes;

	}
	/**
	 * Reads only the first row, with no loop; an empty cursor leaves the default object in place.
	 */
	private Reciente cursorToRecienteSingle(Cursor cursor){
		Reciente reciente = new Reciente();
		try {

			if (cursor.getCount() > 0) {
				int codNoticiaPos = cursor.getColumnIndex(KEY_COD_NOTICIA);
				int fechaIngresoPos = cursor.getColumnIndex(KEY_FECHA_INGRESO);

					Long codNoticia =cursor.getLong(codNoticiaPos);
					String fechaIngreso =cursor.getString(fechaIngresoPos);
					reciente = new Reciente(codNoticia,fechaIngreso);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		return reciente;

	}
	//endregion
	//region Consultas Usuario
	public void createUsuario(Usuario usuario) {
		// Stores the single user object as an upsert by _id inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_USUARIO + " (" + KEY_ID + ", "+KEY_NOMBRE+", "+
				KEY_CORREO+", " + KEY_CLAVE+", "+KEY_TOKEN+") values (?, ?, ?, ?, ?);");
		try{
			insert.bindLong(1, usuario.get_id());
			insert.bindString(2, usuario.getNombre());
			insert.bindString(3, usuario.getCorreo());
			insert.bindString(4, usuario.getClave());
			insert.bindString(5, usuario.getToken());
			// A missing row yields a default Usuario whose null id selects the insert branch; an
			// existing one is rewritten through updateUsuario.
			Usuario usuarioActual = fetchUsuario(usuario.get_id());
			if(usuarioActual.get_id()!=null){
				updateUsuario(usuario);
			}else{
				insert.executeInsert();
				insert.clearBindings();
			}
			// The three flags are raised after either branch, so any save of the user asks for a
			// refresh.
			appContext.setRefrescarMain(true);
			appContext.setRefrescarSecciones(true);
			appContext.setRefrescarNoticia(true);
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}

	/**
	 * Private: reached only from createUsuario and nested inside its transaction; it rewrites
	 * every column except _id.
	 */
	private void updateUsuario(Usuario value) {
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_USUARIO + " set "+KEY_NOMBRE+"=?, "+
				KEY_CORREO+"=?, " + KEY_CLAVE+"=?, "+KEY_TOKEN+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1, value.getNombre());
			update.bindString(2, value.getCorreo());
			update.bindString(3, value.getClave());
			update.bindString(4, value.getToken());
			update.bindLong(5,value.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}

	/**
	 * Removes the user row by _id and raises no flags.
	 */
	public void deleteUsuario(Usuario usuario){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_USUARIO+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,usuario.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * The id is written into the where text; null gives =null and a default Usuario.
	 */
	public Usuario fetchUsuario(Long id){
		Cursor mCursor = database.query(DATABASE_USUARIO, new String[]{KEY_ID, KEY_NOMBRE,
				KEY_CORREO, KEY_CLAVE, KEY_TOKEN},
				KEY_ID+"="+id, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToUsuario(mCursor);
	}

	/**
	 * Walks every row and keeps the last; by id there is at most one, otherwise the default object
	 * comes back.
	 */
	private Usuario cursorToUsuario(Cursor cursor){
		Usuario usuario = new Usuario();

		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombrePos = cursor.getColumnIndex(KEY_NOMBRE);
				int correoPos =cursor.getColumnIndex(KEY_CORREO);
				int clavePos = cursor.getColumnIndex(KEY_CLAVE);
				int tokenPos = cursor.getColumnIndex(KEY_TOKEN);
				while (cursor.isAfterLast() == false) {
					Long id= cursor.getLong(idPos);
					String nombre=cursor.getString(nombrePos);
					String correo =cursor.getString(correoPos);
					String clave =cursor.getString(clavePos);
					String token =cursor.getString(tokenPos);
					usuario = new Usuario(id,nombre,correo,clave,token);
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return usuario;
	}
	//endregion
	//region Consultas Publicidad
	public void createPublicidad(List<Publicidad> listPublicidad) {
		// Upsert of ads by _id inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_PUBLICIDAD + " (" + KEY_ID + ", " + KEY_URL_BANNER
				+ ", "+KEY_URL_DESTINO+", "+KEY_CONTADOR_VISITAS+", "+KEY_ANCHO+", "+KEY_ALTO+") values (?, ?, ?, ?, ?, ?);");
		try{
			for(Publicidad publicidad: listPublicidad){
				insert.bindLong(1,publicidad.get_id());
				insert.bindString(2,publicidad.getUrlBanner());
				insert.bindString(3,publicidad.getUrlDestino());
				insert.bindLong(4,publicidad.getContadorVisitas());
				insert.bindLong(5,publicidad.getAncho());
				insert.bindLong(6,publicidad.getAlto());
				// Existing ads go to updatePublicidad, which keeps the stored ContadorVisitas, so
				// a refresh does not reset the local visit count; new ads start from the counter
				// carried by the object.
				List<Publicidad> publicidadesActual = fetchPublicidad(publicidad.get_id());
				if(publicidadesActual.size()>0){
					updatePublicidad(publicidad);
				}else{
					insert.executeInsert();
					insert.clearBindings();
				}
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Private: reached only from createPublicidad and nested inside its transaction.
	 */
	private void updatePublicidad(Publicidad publicidad){
		
		// Ignorando el contador de visitas
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_PUBLICIDAD + " set "+KEY_URL_BANNER+"=?, "+
				 KEY_URL_DESTINO+"=?, "+KEY_ANCHO+"=?, "+KEY_ALTO+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,publicidad.getUrlBanner());
			update.bindString(2,publicidad.getUrlDestino());
			update.bindLong(3,publicidad.getAncho());
			update.bindLong(4,publicidad.getAlto());
			update.bindLong(5,publicidad.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}

	/**
	 * After creation this is the only writer of ContadorVisitas; the caller puts the new total on
	 * the object, and nothing is incremented in SQL.
	 */
	public void updateConteoPublicidad(Publicidad publicidad){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_PUBLICIDAD + " set "+KEY_CONTADOR_VISITAS+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindLong(1,publicidad.getContadorVisitas());
			update.bindLong(2,publicidad.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes one ad by _id.
	 */
	public void deletePublicidad(Publicidad publicidad){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_PUBLICIDAD+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,publicidad.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}

	}

	/**
	 * Existence check used by createPublicidad; the id is written into the where text.
	 */
	private List<Publicidad> fetchPublicidad(Long idPublicidad){

		Cursor mCursor = database.query(DATABASE_PUBLICIDAD, new String[]{KEY_ID, KEY_URL_BANNER,
						KEY_URL_DESTINO, KEY_CONTADOR_VISITAS, KEY_ANCHO, KEY_ALTO},
				KEY_ID + "=" + idPublicidad, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToPublicidades(mCursor);
	}

	public List<Publicidad> fetchAllPublicidad() {

		Cursor mCursor = database.query(DATABASE_PUBLICIDAD, new String[]{KEY_ID, KEY_URL_BANNER,
						KEY_URL_DESTINO, KEY_CONTADOR_VISITAS, KEY_ANCHO, KEY_ALTO},
				null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToPublicidades(mCursor);
	}

	/**
	 * Counter, width and height are read as ints and boxed.
	 */
	private List<Publicidad> cursorToPublicidades(Cursor cursor){
		List<Publicidad> listPublicidad = new ArrayList<Publicidad>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int urlBannerPos = cursor.getColumnIndex(KEY_URL_BANNER);
				int urlDestinoPos = cursor.getColumnIndex(KEY_URL_DESTINO);
				int contadorVisitasPos = cursor.getColumnIndex(KEY_CONTADOR_VISITAS);
				int anchoPos = cursor.getColumnIndex(KEY_ANCHO);
				int altoPos = cursor.getColumnIndex(KEY_ALTO);
				while (cursor.isAfterLast() == false) {
					Long id=  cursor.getLong(idPos);
					String urlBanner = cursor.getString(urlBannerPos);
					String urlDestino = cursor.getString(urlDestinoPos);
					Integer contadorVisitas = cursor.getInt(contadorVisitasPos);
					Integer ancho = cursor.getInt(anchoPos);
					Integer alto = cursor.getInt(altoPos);
					listPublicidad.add(new Publicidad(id,urlBanner,urlDestino,contadorVisitas,ancho,alto));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		return listPublicidad;
	}
	//endregion
	//region Consultas Medio
	public long createMedio(Integer id,String urlMedio, String descripcion, String tipoMedio) {
		ContentValues insertValues = createContentValuesMedio(id, urlMedio, descripcion,tipoMedio);
		Cursor medios = fetchMedio(id);
		try {
			// Existing ids return the number of rows updateMedio changed; new ones return the
			// rowid from insert, or -1 if the insert fails.
			if (medios.getCount() > 0) {
				return updateMedio(id,urlMedio, descripcion, tipoMedio);
			}
			return database.insert(DATABASE_MEDIO, null, insertValues);
		}finally {
			// The lookup cursor is closed in finally, so it is released after either return.
			medios.close();
		}
	}



	/**
	 * Returns the open cursor already on its first row; the caller owns it and must close it.
	 */
	private Cursor fetchMedio(Integer id)
	{
		Cursor mCursor = database.query(DATABASE_MEDIO,new String[] { KEY_ID,KEY_URL_MEDIO,
				KEY_DESCRIPCION, KEY_TIPO_MEDIO},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * _id stays unchanged; the id is written into the where text, and the returned count is 0 when
	 * no row matches.
	 */
	private long updateMedio(Integer id,String urlMedio, String descripcion, String tipoMedio)
	{
		ContentValues values = new ContentValues();
		values.put(KEY_URL_MEDIO, urlMedio);
		values.put(KEY_DESCRIPCION, descripcion);
		values.put(KEY_TIPO_MEDIO, tipoMedio);
		return database.update(DATABASE_MEDIO, values, KEY_ID+"=" + id, null);
	}

	/**
	 * Returns the number of deleted rows; links in NoticiaMedio are removed separately by
	 * deleteMedioNoticiaMedio.
	 */
	public long deleteMedio(Integer id)
	{
		return database.delete(DATABASE_MEDIO, KEY_ID+"=" + id, null);
	}

	private ContentValues createContentValuesMedio(Integer id, String urlMedio, String descripcion,String tipoMedio)
	{
		ContentValues values = new ContentValues();
		values.put(KEY_ID, id);
		values.put(KEY_URL_MEDIO, urlMedio);
		values.put(KEY_DESCRIPCION, descripcion);
		values.put(KEY_TIPO_MEDIO, tipoMedio);
		return values;
	}
	//endregion
	//region Consultas NoticiaMedio
	public long createNoticiaMedio(Integer codNoticia, Integer codMedio){
		ContentValues values = createContentValuesNoticiaMedio(codNoticia, codMedio);
		Cursor valores = fetchSingleNoticiaMedio(codNoticia,codMedio);
		try{
			if(valores.getCount()==0)
			{return database.insert(DATABASE_NOTICIA_MEDIO,null,values);}
			else
			{return 0;}
		}finally {
			// Closed in finally so that both returns release the lookup cursor.
			valores.close();
		}
	}

	/**
	 * Returns an open cursor on the exact pair; createNoticiaMedio reads its count and closes it.
	 */
	private Cursor fetchSingleNoticiaMedio(Integer codNoticia, Integer codMedio){
		Cursor mCursor = database.query(DATABASE_NOTICIA_MEDIO,new String[]{KEY_COD_NOTICIA,KEY_COD_MEDIO},
				KEY_COD_NOTICIA + "=" + codNoticia + " and " + KEY_COD_MEDIO + "=" + codMedio, null, null, null, null);
		if(mCursor!=null){mCursor.moveToFirst();}
		return mCursor;
	}

	/**
	 * Returns an open cursor that the caller must close.
	 */
	private Cursor fetchNoticiaMedio(Integer codNoticia)
	{
		Cursor mCursor = database.query(DATABASE_NOTICIA_MEDIO,new String[] { KEY_COD_NOTICIA, KEY_COD_MEDIO},
				KEY_COD_NOTICIA + "=" + codNoticia, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns an open cursor over every link; the caller must close it.
	 */
	private Cursor fetchAllNoticiaMedio()
	{
		Cursor mCursor = database.query(DATABASE_NOTICIA_MEDIO,new String[] { KEY_COD_NOTICIA, KEY_COD_MEDIO},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns how many link rows were removed, 0 when the pair is absent.
	 */
	public long deleteSingleNoticiaMedio(Integer codNoticia, Integer codMedio)
	{
		return database.delete(DATABASE_NOTICIA_MEDIO,KEY_COD_NOTICIA+"=" + codNoticia+ " and " + KEY_COD_MEDIO + "=" + codMedio, null);
	}

	public long deleteNoticiaMedio(Integer codNoticia)
	{
		return database.delete(DATABASE_NOTICIA_MEDIO,KEY_COD_NOTICIA+"=" + codNoticia, null);
	}

	public long deleteMedioNoticiaMedio(Integer codMedio)
	{
		return database.delete(DATABASE_NOTICIA_MEDIO,KEY_COD_MEDIO+"=" + codMedio, null);
	}

	private ContentValues createContentValuesNoticiaMedio(Integer codNoticia, Integer codMedio)
	{
		ContentValues values = new ContentValues();
		values.put(KEY_COD_NOTICIA, codNoticia);
		values.put(KEY_COD_MEDIO, codMedio);
		return values;
	}
	//endregion

	// region Consultas InteresMoratorio
	public void createInteresMoratorio(List<InteresMoratorio> listInteresMoratorio) {
		// Inserts every item as given, with no existence check, inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_INTERES_MORATORIO + " (" + KEY_ID + ", " + KEY_FECHA_INICIO
				+ ", "+KEY_FECHA_FIN+", "+KEY_TASA+") values " +
				"(?, ?, ?, ?);");
		try{
			for (InteresMoratorio interesMoratorio : listInteresMoratorio) {
				insert.bindLong(1, interesMoratorio.get_id());
				insert.bindString(2,interesMoratorio.getFechaInicio());
				insert.bindString(3,interesMoratorio.getFechaFin());
				insert.bindString(4,interesMoratorio.getTasa());
				// If _id is unique in the schema, an id that is already stored makes executeInsert
				// throw and rolls back the whole list, so existing rows need
				// deleteAllInteresMoratorio or updateInteresMoratorio.
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Rewrites the dates and the rate for one _id; the rate travels as text in both directions.
	 */
	public void updateInteresMoratorio(InteresMoratorio interesMoratorio){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_INTERES_MORATORIO + " set "+KEY_FECHA_INICIO+"=?, "+
				KEY_FECHA_FIN+"=?, "+KEY_TASA+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,interesMoratorio.getFechaInicio());
			update.bindString(2,interesMoratorio.getFechaFin());
			update.bindString(3,interesMoratorio.getTasa());
			update.bindLong(4,interesMoratorio.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteInteresMoratorio(InteresMoratorio interesMoratorio){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_INTERES_MORATORIO+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,interesMoratorio.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Empties the table in one statement.
	 */
	public void deleteAllInteresMoratorio() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_INTERES_MORATORIO+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Returns a list that holds at most one rate for a single id, and is empty when the id is
	 * absent.
	 */
	public List<InteresMoratorio> fetchInteresMoratorio(Long idInteres)
	{
		Cursor mCursor = database.query(DATABASE_INTERES_MORATORIO, new String[] { KEY_ID, KEY_FECHA_INICIO,
						KEY_FECHA_FIN, KEY_TASA},
				KEY_ID+"=" + idInteres, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToInteresMoratorio(mCursor);
	}

	/**
	 * Sorted by FechaInicio as stored; with text dates this is chronological only if the format
	 * sorts lexically, as yyyy-MM-dd does.
	 */
	public List<InteresMoratorio> fetchAllInteresMoratorio() {
		Cursor mCursor = database.query(DATABASE_INTERES_MORATORIO, new String[]{KEY_ID, KEY_FECHA_INICIO,
						KEY_FECHA_FIN, KEY_TASA},
				null, null, null, null,KEY_FECHA_INICIO);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToInteresMoratorio(mCursor);
	}

	public List<InteresMoratorio> fetchRangoInteresMoratorio(String inicio, String fin) {
		// ?1 = inicio, ?2 = fin
		Cursor mCursor = database.query(DATABASE_INTERES_MORATORIO, new String[]{KEY_ID, KEY_FECHA_INICIO,
						KEY_FECHA_FIN, KEY_TASA},
				"("+KEY_FECHA_INICIO+" >= ?1" +
					" or ("+KEY_FECHA_INICIO+" <= ?1 and "+KEY_FECHA_FIN+" >= ?1))"+
					" and ("+KEY_FECHA_FIN+" <= ?2 or ("+KEY_FECHA_INICIO+" <= ?2 and "+KEY_FECHA_FIN+" >= ?2))"
				,new String[]{String.valueOf(inicio), String.valueOf(fin)}, null, null,KEY_FECHA_INICIO);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToInteresMoratorio(mCursor);
	}

	private List<InteresMoratorio> cursorToInteresMoratorio(Cursor cursor)
	{
		List<InteresMoratorio> listInteresMoratorios = new ArrayList<InteresMoratorio>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int fechaInicioPos = cursor.getColumnIndex(KEY_FECHA_INICIO);
				int fechaFinPos = cursor.getColumnIndex(KEY_FECHA_FIN);
				int tasaPos = cursor.getColumnIndex(KEY_TASA);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String fechaInicio=cursor.getString(fechaInicioPos);
					String fechaFin =cursor.getString(fechaFinPos);
					// The rate is kept as text and never parsed here, so its number format is left
					// as stored.
					String tasa =cursor.getString(tasaPos);
					listInteresMoratorios.add(new InteresMoratorio(id,fechaInicio,fechaFin,tasa));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listInteresMoratorios;
	}
	// endregion
	// region Consultas TipoRepeticion
	public void createTipoRepeticion(List<TipoRepeticion> listTipoRepeticion) {
		// Lookup table filled from a list without an existence check; a repeated id behaves as in
		// the other insert-only lists.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_TIPO_REPETICION + " (" + KEY_ID + ", " + KEY_DESCRIPCION
				+ ") values " +
				"(?, ?);");
		try{
			for (TipoRepeticion tipoRepeticion : listTipoRepeticion) {
				insert.bindLong(1, tipoRepeticion.get_id());
				insert.bindString(2,tipoRepeticion.getDescripcion());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Changes only the description of one _id.
	 */
	public void updateTipoRepeticion(TipoRepeticion tipoRepeticion){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_TIPO_REPETICION + " set "+KEY_DESCRIPCION+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,tipoRepeticion.getDescripcion());
			update.bindLong(2,tipoRepeticion.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteTipoRepeticion(TipoRepeticion tipoRepeticion){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_REPETICION+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,tipoRepeticion.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Empties the lookup table in one statement.
	 */
	public void deleteAllTipoRepeticion() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_REPETICION+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one item for a single id, empty when absent.
	 */
	public List<TipoRepeticion> fetchTipoRepeticion(Long idTipoRepeticion)
	{
		Cursor mCursor = database.query(DATABASE_TIPO_REPETICION, new String[] { KEY_ID, KEY_DESCRIPCION},
				KEY_ID+"=" + idTipoRepeticion, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToTipoRepeticion(mCursor);
	}

	/**
	 * Every repetition type, unordered.
	 */
	public List<TipoRepeticion> fetchAllTipoRepeticion() {
		Cursor mCursor = database.query(DATABASE_TIPO_REPETICION, new String[]{KEY_ID, KEY_DESCRIPCION}, null, null, null, null,null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToTipoRepeticion(mCursor);
	}

	/**
	 * Reads _id and description; an empty cursor gives an empty list.
	 */
	private List<TipoRepeticion> cursorToTipoRepeticion(Cursor cursor)
	{
		List<TipoRepeticion> listTipoRepeticion = new ArrayList<TipoRepeticion>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String descripcion =cursor.getString(descripcionPos);
					listTipoRepeticion.add(new TipoRepeticion(id,descripcion));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listTipoRepeticion;
	}
	// endregion
	// region Consultas TipoPersoneria
	public void createTipoPersoneria(List<TipoPersoneria> listTipoPersoneria) {
		// Insert-only list of legal-entity types inside one transaction; a null description rolls
		// back the batch.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_TIPO_PERSONERIA + " (" + KEY_ID + ", " + KEY_DESCRIPCION
				+ ") values " +
				"(?, ?);");
		try{
			for (TipoPersoneria tipoPersoneria : listTipoPersoneria) {
				insert.bindLong(1, tipoPersoneria.get_id());
				insert.bindString(2,tipoPersoneria.getDescripcion());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Changes only the description of one _id.
	 */
	public void updateTipoPersoneria(TipoPersoneria tipoPersoneria){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_TIPO_PERSONERIA + " set "+KEY_DESCRIPCION+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,tipoPersoneria.getDescripcion());
			update.bindLong(2,tipoPersoneria.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteTipoPersoneria(TipoPersoneria tipoPersoneria){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_PERSONERIA+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,tipoPersoneria.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every type in one statement.
	 */
	public void deleteAllTipoPersoneria() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_PERSONERIA+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * The id is written into the where text; null matches nothing.
	 */
	public List<TipoPersoneria> fetchTipoPersoneria(Long idTipoPersoneria)
	{
		Cursor mCursor = database.query(DATABASE_TIPO_PERSONERIA, new String[] { KEY_ID, KEY_DESCRIPCION},
				KEY_ID+"=" + idTipoPersoneria, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToTipoPersoneria(mCursor);
	}

	/**
	 * Every entity type, unordered.
	 */
	public List<TipoPersoneria> fetchAllTipoPersoneria() {
		Cursor mCursor = database.query(DATABASE_TIPO_PERSONERIA, new String[]{KEY_ID, KEY_DESCRIPCION}, null, null, null, null,null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToTipoPersoneria(mCursor);
	}

	/**
	 * Same two-column reading pattern as the other lookup converters.
	 */
	private List<TipoPersoneria> cursorToTipoPersoneria(Cursor cursor)
	{
		List<TipoPersoneria> listTipoPersoneria = new ArrayList<TipoPersoneria>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String descripcion =cursor.getString(descripcionPos);
					listTipoPersoneria.add(new TipoPersoneria(id,descripcion));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listTipoPersoneria;
	}
	// endregion
	// region Consultas TipoAviso
	public void createTipoAviso(List<TipoAviso> listTipoAviso) {
		// Insert-only list of notice types inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_TIPO_AVISO + " (" + KEY_ID + ", " + KEY_DESCRIPCION
				+ ") values " +
				"(?, ?);");
		try{
			for (TipoAviso tipoAviso : listTipoAviso) {
				insert.bindLong(1, tipoAviso.get_id());
				insert.bindString(2,tipoAviso.getDescripcion());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Changes only the description of one _id.
	 */
	public void updateTipoAviso(TipoAviso tipoAviso){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_TIPO_AVISO + " set "+KEY_DESCRIPCION+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,tipoAviso.getDescripcion());
			update.bindLong(2,tipoAviso.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteTipoAviso(TipoAviso tipoAviso){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_AVISO+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,tipoAviso.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Clears every notice type in one statement.
	 */
	public void deleteAllTipoAviso() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_AVISO+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * A list of at most one notice type, empty when the id is absent.
	 */
	public List<TipoAviso> fetchTipoAviso(Long idTipoAviso)
	{
		Cursor mCursor = database.query(DATABASE_TIPO_AVISO, new String[] { KEY_ID, KEY_DESCRIPCION},
				KEY_ID+"=" + idTipoAviso, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToTipoAviso(mCursor);
	}

	/**
	 * Every notice type, unordered.
	 */
	public List<TipoAviso> fetchAllTipoAviso() {
		Cursor mCursor = database.query(DATABASE_TIPO_AVISO, new String[]{KEY_ID, KEY_DESCRIPCION}, null, null, null, null,null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToTipoAviso(mCursor);
	}

	/**
	 * Reads _id and description into TipoAviso objects.
	 */
	private List<TipoAviso> cursorToTipoAviso(Cursor cursor)
	{
		List<TipoAviso> listTipoAviso = new ArrayList<TipoAviso>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String descripcion =cursor.getString(descripcionPos);
					listTipoAviso.add(new TipoAviso(id,descripcion));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listTipoAviso;
	}
	// endregion
	// region Consultas TipoEvento
	public void createTipoEvento(List<TipoEvento> listTipoEvento) {
		// Event types carry a Codigo besides the description; the event filters match against that
		// code, not the id.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_TIPO_EVENTO + " (" + KEY_ID + ", " + KEY_DESCRIPCION+", "+KEY_CODIGO
				+ ") values " +
				"(?, ?, ?);");
		try{
			for (TipoEvento tipoEvento : listTipoEvento) {
				insert.bindLong(1, tipoEvento.get_id());
				insert.bindString(2,tipoEvento.getDescripcion());
				insert.bindString(3,tipoEvento.getCodigo());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Rewrites description and code for one _id; changing a code changes which filter patterns
	 * match it.
	 */
	public void updateTipoEvento(TipoEvento tipoEvento){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_TIPO_EVENTO + " set "+KEY_DESCRIPCION+"=?, "+KEY_CODIGO+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,tipoEvento.getDescripcion());
			update.bindString(2,tipoEvento.getCodigo());
			update.bindLong(3,tipoEvento.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteTipoEvento(TipoEvento tipoEvento){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_EVENTO+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,tipoEvento.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every event type; the joined event queries inner-join on this table, so headers whose
	 * type is gone drop out of their results.
	 */
	public void deleteAllTipoEvento() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_EVENTO+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one event type for a single id.
	 */
	public List<TipoEvento> fetchTipoEvento(Long idTipoEvento)
	{
		Cursor mCursor = database.query(DATABASE_TIPO_EVENTO, new String[] { KEY_ID, KEY_DESCRIPCION, KEY_CODIGO},
				KEY_ID + "=" + idTipoEvento, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToTipoEvento(mCursor);
	}

	/**
	 * Every event type, unordered.
	 */
	public List<TipoEvento> fetchAllTipoEvento() {
		Cursor mCursor = database.query(DATABASE_TIPO_EVENTO, new String[]{KEY_ID, KEY_DESCRIPCION, KEY_CODIGO}, null, null, null, null,null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToTipoEvento(mCursor);
	}

	/**
	 * Reads id, description and code into TipoEvento objects.
	 */
	private List<TipoEvento> cursorToTipoEvento(Cursor cursor)
	{
		List<TipoEvento> listTipoEvento = new ArrayList<TipoEvento>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				int codigoPos = cursor.getColumnIndex(KEY_CODIGO);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String descripcion =cursor.getString(descripcionPos);
					String codigo =cursor.getString(codigoPos);
					listTipoEvento.add(new TipoEvento(id,descripcion,codigo));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listTipoEvento;
	}
	// endregion
	// region Consultas TipoIdentificacion
	public void createTipoIdentificacion(List<TipoIdentificacion> listTipoIdentificacion) {
		// Insert-only list of identification types inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_TIPO_IDENTIFICACION + " (" + KEY_ID + ", " + KEY_DESCRIPCION
				+ ") values " +
				"(?, ?);");
		try{
			for (TipoIdentificacion tipoIdentificacion : listTipoIdentificacion) {
				insert.bindLong(1, tipoIdentificacion.get_id());
				insert.bindString(2,tipoIdentificacion.getDescripcion());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Changes only the description of one _id.
	 */
	public void updateTipoIdentificacion(TipoIdentificacion tipoIdentificacion){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_TIPO_IDENTIFICACION + " set "+KEY_DESCRIPCION+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,tipoIdentificacion.getDescripcion());
			update.bindLong(2,tipoIdentificacion.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteTipoIdentificacion(TipoIdentificacion tipoIdentificacion){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_IDENTIFICACION+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,tipoIdentificacion.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Clears every identification type in one statement.
	 */
	public void deleteAllTipoIdentificacion() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_TIPO_IDENTIFICACION+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * A list of at most one identification type.
	 */
	public List<TipoIdentificacion> fetchTipoIdentificacion(Long idTipoIdentificacion)
	{
		Cursor mCursor = database.query(DATABASE_TIPO_IDENTIFICACION, new String[] { KEY_ID, KEY_DESCRIPCION},
				KEY_ID+"=" + idTipoIdentificacion, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToTipoIdentificacion(mCursor);
	}

	/**
	 * Every identification type, unordered.
	 */
	public List<TipoIdentificacion> fetchAllTipoIdentificacion() {
		Cursor mCursor = database.query(DATABASE_TIPO_IDENTIFICACION, new String[]{KEY_ID, KEY_DESCRIPCION}, null, null, null, null,null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}

		return cursorToTipoIdentificacion(mCursor);
	}

	/**
	 * Reads _id and description; errors are printed and the partial list is returned.
	 */
	private List<TipoIdentificacion> cursorToTipoIdentificacion(Cursor cursor)
	{
		List<TipoIdentificacion> listTipoIdentificacion = new ArrayList<TipoIdentificacion>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String descripcion =cursor.getString(descripcionPos);
					listTipoIdentificacion.add(new TipoIdentificacion(id,descripcion));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listTipoIdentificacion;
	}
	// endregion
	// region Consultas Obligacion
	public void createObligacion(List<Obligacion> listObligacion) {
		// Inserts the obligation tree as flat rows; parent links and child counts are taken as
		// given and not checked against each other.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_OBLIGACION + " (" + KEY_ID + ", "+KEY_NOMBRE+", "+KEY_DESCRIPCION+
				", "+KEY_ORDEN+", "+KEY_LEVEL+", "+KEY_OBLIGACION_PADRE+", "+KEY_CANTIDAD_HIJOS+") values " +
				"(?, ?, ?, ?, ?, ?, ?);");
		try{

			for (Obligacion obligacion : listObligacion) {
				insert.bindLong(1, obligacion.get_id());
				insert.bindString(2, obligacion.getNombre());
				insert.bindString(3, obligacion.getDescripcion());
				insert.bindLong(4, obligacion.getOrden());
				insert.bindLong(5, obligacion.getLevel());
				// A parent id of 0 or any other value is stored as is; ObtenerHijos relies on
				// CantidadHijos, not on this value, to stop descending.
				insert.bindLong(6, obligacion.getObligacionPadre());
				insert.bindLong(7, obligacion.getCantidadHijos());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Rewrites every column except _id, including parent and child count, which changes how
	 * ObtenerHijos expands this node.
	 */
	public void updateObligacion(Obligacion obligacion){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_OBLIGACION + " set "+KEY_NOMBRE+"=?, "+KEY_DESCRIPCION+"=?, "+KEY_ORDEN+"=?, "+KEY_LEVEL+"=?, "+KEY_OBLIGACION_PADRE+"=?, "+KEY_CANTIDAD_HIJOS+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,obligacion.getNombre());
			update.bindString(2,obligacion.getDescripcion());
			update.bindLong(3, obligacion.getOrden());
			update.bindLong(4, obligacion.getLevel());
			update.bindLong(5, obligacion.getObligacionPadre());
			update.bindLong(6, obligacion.getCantidadHijos());
			update.bindLong(7,obligacion.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteObligacion(Obligacion obligacion){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_OBLIGACION+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,obligacion.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears the whole tree in one statement.
	 */
	public void deleteAllObligacion() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_OBLIGACION+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one obligation for a single id.
	 */
	public List<Obligacion> fetchObligacion(Long idObligacion)
	{
		Cursor mCursor = database.query(DATABASE_OBLIGACION, new String[] { KEY_ID, KEY_NOMBRE, KEY_DESCRIPCION,
						KEY_ORDEN, KEY_LEVEL, KEY_OBLIGACION_PADRE, KEY_CANTIDAD_HIJOS},
				KEY_ID+"=" + idObligacion, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToObligacion(mCursor);
	}

	/**
	 * Direct children only, in table order; ObtenerHijos calls this repeatedly to reach deeper
	 * levels.
	 */
	public List<Obligacion> fetchObligacionByPadre(Long idPadre)
	{
		Cursor mCursor = database.query(DATABASE_OBLIGACION, new String[] { KEY_ID, KEY_NOMBRE, KEY_DESCRIPCION,
						KEY_ORDEN, KEY_LEVEL, KEY_OBLIGACION_PADRE, KEY_CANTIDAD_HIJOS},
				KEY_OBLIGACION_PADRE+"="+idPadre, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToObligacion(mCursor);
	}

	/**
	 * Every obligation across all levels, sorted by Orden.
	 */
	public List<Obligacion> fetchAllObligacion() {
		Cursor mCursor = database.query(DATABASE_OBLIGACION, new String[]{KEY_ID, KEY_NOMBRE, KEY_DESCRIPCION,
						KEY_ORDEN, KEY_LEVEL, KEY_OBLIGACION_PADRE, KEY_CANTIDAD_HIJOS}, null, null,
				null, null, KEY_ORDEN);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToObligacion(mCursor);
	}

	/**
	 * Top-level obligations are those with Level 0, sorted by Nombre rather than Orden.
	 */
	public List<Obligacion> fetchAllObligacionPadres() {
		Cursor mCursor = database.query(DATABASE_OBLIGACION, new String[]{KEY_ID, KEY_NOMBRE, KEY_DESCRIPCION,
						KEY_ORDEN, KEY_LEVEL, KEY_OBLIGACION_PADRE, KEY_CANTIDAD_HIJOS}, KEY_LEVEL+"=0", null,
				null, null, KEY_NOMBRE);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToObligacion(mCursor);
	}

	/**
	 * Orden, level and child count are read as ints, the parent id as a long.
	 */
	private List<Obligacion> cursorToObligacion(Cursor cursor)
	{
		List<Obligacion> listObligacion = new ArrayList<Obligacion>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombrePos = cursor.getColumnIndex(KEY_NOMBRE);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				int ordenPos = cursor.getColumnIndex(KEY_ORDEN);
				int levelPos = cursor.getColumnIndex(KEY_LEVEL);
				int obligacionPadrePos = cursor.getColumnIndex(KEY_OBLIGACION_PADRE);
				int cantidadHijosPos = cursor.getColumnIndex(KEY_CANTIDAD_HIJOS);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String nombre = cursor.getString(nombrePos);
					String descripcion =cursor.getString(descripcionPos);
					Integer orden = cursor.getInt(ordenPos);
					Integer level = cursor.getInt(levelPos);
					Long obligacionPadre = cursor.getLong(obligacionPadrePos);
					Integer cantidadHijos = cursor.getInt(cantidadHijosPos);
					listObligacion.add(new Obligacion(id,nombre,descripcion,orden,level,obligacionPadre,cantidadHijos));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listObligacion;
	}
	// endregion
	// region Consultas Empresa
	public void createEmpresa(List<Empresa> listEmpresa) {
		// Inserts companies without an existence check, inside one transaction; a null text field
		// rolls back the whole list.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_EMPRESA + " (" + KEY_ID + ", "+KEY_NOMBRE+", "+KEY_TIPO_PERSONERIA+
				", "+KEY_TID+", "+KEY_NID+", "+KEY_FECHA_CREACION+", "+KEY_DIGITO_VERIFICACION+", "+KEY_LISTADO_OBLIGACIONES+", "+KEY_USER_NAME+") values " +
				"(?, ?, ?, ?, ?, ?, ?, ?, ?);");
		try{

			for (Empresa empresa : listEmpresa) {
				insert.bindLong(1, empresa.get_id());
				insert.bindString(2,empresa.getNombre());
				// The entity type and TID bind as longs, while NID and the verification digit bind
				// as text.
				insert.bindLong(3,empresa.getTipoPersoneria());
				insert.bindLong(4,empresa.getTID());
				insert.bindString(5,empresa.getNID());
				insert.bindString(6,empresa.getFechaCreacion());
				insert.bindString(7,empresa.getDigitoVerificacion());
				// The obligations are stored as one text value; this class never splits or parses
				// it.
				insert.bindString(8,empresa.getListadoObligaciones());
				insert.bindString(9,empresa.getUserName());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Rewrites every column except _id for one company.
	 */
	public void updateEmpresa(Empresa empresa){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_EMPRESA + " set "+KEY_NOMBRE+"=?, "+KEY_TIPO_PERSONERIA+"=?, "+KEY_TID+"=?, "+KEY_NID+"=?, "+KEY_FECHA_CREACION+"=?, "+KEY_DIGITO_VERIFICACION+"=?, "+KEY_LISTADO_OBLIGACIONES+"=?, "+KEY_USER_NAME+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,empresa.getNombre());
			update.bindLong(2,empresa.getTipoPersoneria());
			update.bindLong(3,empresa.getTID());
			update.bindString(4,empresa.getNID());
			update.bindString(5,empresa.getFechaCreacion());
			update.bindString(6,empresa.getDigitoVerificacion());
			update.bindString(7,empresa.getListadoObligaciones());
			update.bindString(8,empresa.getUserName());
			update.bindLong(9,empresa.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteEmpresa(Empresa empresa){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EMPRESA+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,empresa.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * No user condition is applied despite the name: every Empresa row is removed.
	 */
	public void deleteAllEmpresaByUser() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EMPRESA+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one company for a single id.
	 */
	public List<Empresa> fetchEmpresa(Long id)
	{
		Cursor mCursor = database.query(DATABASE_EMPRESA, new String[] { KEY_ID, KEY_NOMBRE, KEY_TIPO_PERSONERIA,
						KEY_TID, KEY_NID, KEY_FECHA_CREACION, KEY_DIGITO_VERIFICACION, KEY_LISTADO_OBLIGACIONES, KEY_USER_NAME},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEmpresa(mCursor);
	}

	/**
	 * Every company, sorted by Nombre.
	 */
	public List<Empresa> fetchAllEmpresa()
	{
		Cursor mCursor = database.query(DATABASE_EMPRESA, new String[] { KEY_ID, KEY_NOMBRE, KEY_TIPO_PERSONERIA,
						KEY_TID, KEY_NID, KEY_FECHA_CREACION, KEY_DIGITO_VERIFICACION, KEY_LISTADO_OBLIGACIONES, KEY_USER_NAME},
				null, null, null, null, KEY_NOMBRE);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEmpresa(mCursor);
	}

	/**
	 * The type id is written into the where text; null gives =null and an empty list.
	 */
	public List<Empresa> fetchAllEmpresaByTipoPersoneria(Long tipoPersoneria) {
		Cursor mCursor = database.query(DATABASE_EMPRESA, new String[]{KEY_ID, KEY_NOMBRE, KEY_TIPO_PERSONERIA,
						KEY_TID, KEY_NID, KEY_FECHA_CREACION, KEY_DIGITO_VERIFICACION, KEY_LISTADO_OBLIGACIONES, KEY_USER_NAME},
				KEY_TIPO_PERSONERIA+"="+tipoPersoneria, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEmpresa(mCursor);
	}

	/**
	 * Reads the nine columns into Empresa objects in the constructor's order.
	 */
	private List<Empresa> cursorToEmpresa(Cursor cursor) {
		List<Empresa> listEmpresa = new ArrayList<Empresa>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombrePos = cursor.getColumnIndex(KEY_NOMBRE);
				int tipoPersoneriaPos = cursor.getColumnIndex(KEY_TIPO_PERSONERIA);
				int tidPos = cursor.getColumnIndex(KEY_TID);
				int nidPos = cursor.getColumnIndex(KEY_NID);
				int fechaCreacionPos = cursor.getColumnIndex(KEY_FECHA_CREACION);
				int digitoVerificacionPos = cursor.getColumnIndex(KEY_DIGITO_VERIFICACION);
				int listadoObligacionesPos = cursor.getColumnIndex(KEY_LISTADO_OBLIGACIONES);
				int userNamePos = cursor.getColumnIndex(KEY_USER_NAME);
				while (cursor.isAfterLast() == false)
				{
					Long id= null;
					id = cursor.getLong(idPos);
					String nombre =cursor.getString(nombrePos);
					Long tipoPersoneria =cursor.getLong(tipoPersoneriaPos);
					Long tid =cursor.getLong(tidPos);
					String nid =cursor.getString(nidPos);
					String fechaCreacion =cursor.getString(fechaCreacionPos);
					String digitoVerificacion =cursor.getString(digitoVerificacionPos);
					String listadoObligaciones =cursor.getString(listadoObligacionesPos);
					String UserName =cursor.getString(userNamePos);
					listEmpresa.add(new Empresa(id,nombre,tipoPersoneria,tid,nid,fechaCreacion,digitoVerificacion,listadoObligaciones,UserName));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listEmpresa;
	}
	// endregion
	// region Consultas EventoCabecera
	public void createEventoCabecera(List<EventoCabecera> listEventoCabeceras) {
		// Inserts event headers without Hora and Valor, inside one transaction.
		database.beginTransaction();
		// Twenty-one columns and twenty-one placeholders in the same order; Hora and Valor are not
		// listed, so rows inserted here get whatever default the schema gives those columns.
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_EVENTO_CABECERA + " (" + KEY_ID + ", "+KEY_TITULO+", "+KEY_DESCRIPCION+
				", "+KEY_FECHA_INICIAL+", "+KEY_FECHA_FINAL+", "+KEY_TIPO_FECHA+", "+KEY_ID_EMPRESA+", "+
				KEY_COD_OBLIGACION+", "+KEY_LUGAR+", "+KEY_NOTIFICACION_CORREO+", "+KEY_NOTIFICACION_MOVIL+", "+KEY_TIPO_AVISO+
				", "+KEY_TIPO_REPETICION+", "+KEY_TIEMPO_INICIAL+", "+KEY_TIEMPO_FINAL+", "+KEY_FORZAR_DIA_HABIL+", "+
				KEY_DIAS_PROGRAMACION+", "+KEY_DIA_REPETICION+", "+KEY_MES_REPETICION+", "+KEY_PERIODO_REPETICION+", "+
				KEY_USER_NAME+") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
		try{

			for (EventoCabecera eventoCabecera : listEventoCabeceras)
			{
				insert.bindLong(1, eventoCabecera.get_id());
				insert.bindString(2,eventoCabecera.getTitulo());
				insert.bindString(3,eventoCabecera.getDescripcion());
				insert.bindString(4,eventoCabecera.getFechaInicial());
				insert.bindString(5,eventoCabecera.getFechaFinal());
				insert.bindString(6,eventoCabecera.getTipoFecha());
				insert.bindLong(7,eventoCabecera.getIdEmpresa());
				// The obligation id binds as a long; the obligation filters later compare it with
				// leaf ids from ObtenerHijos.
				insert.bindLong(8,eventoCabecera.getCodObligacion());
				insert.bindString(9,eventoCabecera.getLugar());
				insert.bindString(10,eventoCabecera.getNotificacionCorreo());
				insert.bindString(11,eventoCabecera.getNotificacionMovil());
				insert.bindLong(12,eventoCabecera.getTipoAviso());
				insert.bindLong(13,eventoCabecera.getTipoRepeticion());
				insert.bindLong(14,eventoCabecera.getTiempoInicial());
				insert.bindLong(15,eventoCabecera.getTiempoFinal());
				insert.bindString(16,eventoCabecera.getForzarDiaHabil());
				insert.bindString(17,eventoCabecera.getDiasProgramacion());
				insert.bindLong(18,eventoCabecera.getDiaRepeticion());
				insert.bindLong(19,eventoCabecera.getMesRepeticion());
				insert.bindLong(20,eventoCabecera.getPeriodoRepeticion());
				insert.bindString(21,eventoCabecera.getUserName());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Same as createEventoCabecera plus Hora and Valor in the twenty-second and twenty-third
	 * placeholders; cursorToEventoCompletoLegis reads both through the joined queries.
	 */
	public void createEventoCabeceraLegis(List<EventoCabecera> listEventoCabeceras) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_EVENTO_CABECERA + " (" + KEY_ID + ", "+KEY_TITULO+", "+KEY_DESCRIPCION+
				", "+KEY_FECHA_INICIAL+", "+KEY_FECHA_FINAL+", "+KEY_TIPO_FECHA+", "+KEY_ID_EMPRESA+", "+
				KEY_COD_OBLIGACION+", "+KEY_LUGAR+", "+KEY_NOTIFICACION_CORREO+", "+KEY_NOTIFICACION_MOVIL+", "+KEY_TIPO_AVISO+
				", "+KEY_TIPO_REPETICION+", "+KEY_TIEMPO_INICIAL+", "+KEY_TIEMPO_FINAL+", "+KEY_FORZAR_DIA_HABIL+", "+
				KEY_DIAS_PROGRAMACION+", "+KEY_DIA_REPETICION+", "+KEY_MES_REPETICION+", "+KEY_PERIODO_REPETICION+", "+
				KEY_USER_NAME+", "+KEY_HORA+", "+KEY_VALOR+") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
		try{

			for (EventoCabecera eventoCabecera : listEventoCabeceras)
			{
				insert.bindLong(1, eventoCabecera.get_id());
				insert.bindString(2,eventoCabecera.getTitulo());
				insert.bindString(3,eventoCabecera.getDescripcion());
				insert.bindString(4,eventoCabecera.getFechaInicial());
				insert.bindString(5,eventoCabecera.getFechaFinal());
				insert.bindString(6,eventoCabecera.getTipoFecha());
				insert.bindLong(7,eventoCabecera.getIdEmpresa());
				insert.bindLong(8,eventoCabecera.getCodObligacion());
				insert.bindString(9,eventoCabecera.getLugar());
				insert.bindString(10,eventoCabecera.getNotificacionCorreo());
				insert.bindString(11,eventoCabecera.getNotificacionMovil());
				insert.bindLong(12,eventoCabecera.getTipoAviso());
				insert.bindLong(13,eventoCabecera.getTipoRepeticion());
				insert.bindLong(14,eventoCabecera.getTiempoInicial());
				insert.bindLong(15,eventoCabecera.getTiempoFinal());
				insert.bindString(16,eventoCabecera.getForzarDiaHabil());
				insert.bindString(17,eventoCabecera.getDiasProgramacion());
				insert.bindLong(18,eventoCabecera.getDiaRepeticion());
				insert.bindLong(19,eventoCabecera.getMesRepeticion());
				insert.bindLong(20,eventoCabecera.getPeriodoRepeticion());
				insert.bindString(21,eventoCabecera.getUserName());
				insert.bindString(22,eventoCabecera.getHora());
				insert.bindString(23,eventoCabecera.getValor());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Removes every header of the user named on the given object, and reads nothing else from it;
	 * the detail rows are removed separately by deleteAllEventoByUser.
	 */
	public void deleteAllEventoCabeceraByUser(EventoCabecera eventoCabecera) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO_CABECERA+" where "+KEY_USER_NAME+"=? ;");
		try{
			insert.bindString(1,eventoCabecera.getUserName());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Limits the deletion to one company; deleteAllEventoByUserEmpresa must run first, since it
	 * finds detail rows through these headers and matches nothing once they are gone.
	 */
	public void deleteAllEventoCabeceraByUserEmpresa(EventoCabecera eventoCabecera, Long idEmpresa) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO_CABECERA+" where "+KEY_USER_NAME+"=? and "+KEY_ID_EMPRESA+"=? ;");
		try{
			insert.bindString(1,eventoCabecera.getUserName());
			insert.bindLong(2,idEmpresa);
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Despite the name, matches the header by its own _id together with the user.
	 */
	public void deleteAllEventoCabeceraByCodEvento(EventoCabecera eventoCabecera) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO_CABECERA+" where "+KEY_USER_NAME+"=? and "+KEY_ID+"=? ;");
		try{
			insert.bindString(1,eventoCabecera.getUserName());
			insert.bindLong(2,eventoCabecera.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every header of every user.
	 */
	public void deleteAllEventoCabecera() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO_CABECERA+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Headers of one company, unordered; the id is written into the where text.
	 */
	public List<EventoCabecera> fetchEventoCabeceraByEmpresa(Long idEmpresa)
	{
		Cursor mCursor = database.query(DATABASE_EVENTO_CABECERA, new String[] { KEY_ID, KEY_TITULO, KEY_DESCRIPCION,
						KEY_FECHA_INICIAL, KEY_FECHA_FINAL, KEY_TIPO_FECHA, KEY_ID_EMPRESA, KEY_COD_OBLIGACION,
						KEY_LUGAR, KEY_NOTIFICACION_CORREO, KEY_NOTIFICACION_MOVIL, KEY_TIPO_AVISO, KEY_TIPO_REPETICION,
						KEY_TIEMPO_INICIAL, KEY_TIEMPO_FINAL, KEY_FORZAR_DIA_HABIL, KEY_DIAS_PROGRAMACION,
						KEY_DIA_REPETICION, KEY_MES_REPETICION, KEY_PERIODO_REPETICION, KEY_USER_NAME},
				KEY_ID_EMPRESA+"=" + idEmpresa, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEventoCabecera(mCursor);
	}

	/**
	 * Looks up a header by its _id, which detail rows carry as CodEvento.
	 */
	public List<EventoCabecera> fetchEventoCabeceraByCodEvento(Long idEvento)
	{
		Cursor mCursor = database.query(DATABASE_EVENTO_CABECERA, new String[] { KEY_ID, KEY_TITULO, KEY_DESCRIPCION,
						KEY_FECHA_INICIAL, KEY_FECHA_FINAL, KEY_TIPO_FECHA, KEY_ID_EMPRESA, KEY_COD_OBLIGACION,
						KEY_LUGAR, KEY_NOTIFICACION_CORREO, KEY_NOTIFICACION_MOVIL, KEY_TIPO_AVISO, KEY_TIPO_REPETICION,
						KEY_TIEMPO_INICIAL, KEY_TIEMPO_FINAL, KEY_FORZAR_DIA_HABIL, KEY_DIAS_PROGRAMACION,
						KEY_DIA_REPETICION, KEY_MES_REPETICION, KEY_PERIODO_REPETICION, KEY_USER_NAME},
				KEY_ID+"= " + idEvento, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEventoCabecera(mCursor);
	}
	/**
	 * Builds a where clause from a time window plus optional type and company lists. For types A
	 * and B, companies 5 and 7 and bounds 100 to 200 it yields ( TiempoInicial >= 100 and
	 * TiempoInicial <= 200 ) and ( TipoFecha like ? or TipoFecha like ? ) and ( IdEmpresa=5 or
	 * IdEmpresa=7 ), with arguments %A% and %B%.
	 */
	public List<EventoCabecera> fetchAllEventoCabeceraByFiltro(List<TipoEvento> tipoEventos, List<Empresa> empresas, Long tiempoInicial, Long tiempoFinal)
	{
		StringBuilder filtro = new StringBuilder();
		List<String> argumentos = new ArrayList<String>();
		// The bounds are written as numbers into the text; a null bound becomes null, and the
		// comparison then matches no row.
		filtro.append("( "+KEY_TIEMPO_INICIAL+" >= "+tiempoInicial+" and "+KEY_TIEMPO_INICIAL+" <= " +tiempoFinal+" )" );
		// With both lists empty only the time window applies; otherwise a group is opened here and
		// closed at the end.
		if(tipoEventos.size()>0 || empresas.size()>0) {
			filtro.append(" and ( ");
			for (int x = 0; x < tipoEventos.size(); x++)
			{
				// The last item gets no trailing or, so n types yield n conditions joined by n-1
				// or.
				if (x == tipoEventos.size() - 1) {
					filtro.append(KEY_TIPO_FECHA + " like ?" );
				} else {
					filtro.append(KEY_TIPO_FECHA + " like ? or " );
				}
				// Each code matches as a substring of TipoFecha, because like has % on both sides;
				// a code 1 would also match 10 or 21.
				argumentos.add("%"+tipoEventos.get(x).getCodigo()+"%");
			}
			// Types and companies are separate or-groups joined by and, so an event must match one
			// of the types and one of the companies.
			if(tipoEventos.size()>0 && empresas.size()>0){
				filtro.append(" ) and ( " );
			}

			for (int x = 0; x < empresas.size(); x++)
			{
				if (x == empresas.size() - 1) {
					// Company ids are written into the SQL text rather than bound, so argumentos
					// holds only the type patterns, in placeholder order.
					filtro.append(KEY_ID_EMPRESA + "=" + empresas.get(x).get_id());
				} else {
					filtro.append(KEY_ID_EMPRESA + "=" + empresas.get(x).get_id()+" or ");
				}
			}
			// Closes the group opened above, whichever lists contributed to it.
			filtro.append(" )" );
		}
		Cursor mCursor = database.query(DATABASE_EVENTO_CABECERA, new String[] { KEY_ID, KEY_TITULO, KEY_DESCRIPCION,
						KEY_FECHA_INICIAL, KEY_FECHA_FINAL, KEY_TIPO_FECHA, KEY_ID_EMPRESA, KEY_COD_OBLIGACION,
						KEY_LUGAR, KEY_NOTIFICACION_CORREO, KEY_NOTIFICACION_MOVIL, KEY_TIPO_AVISO, KEY_TIPO_REPETICION,
						KEY_TIEMPO_INICIAL, KEY_TIEMPO_FINAL, KEY_FORZAR_DIA_HABIL, KEY_DIAS_PROGRAMACION,
						KEY_DIA_REPETICION, KEY_MES_REPETICION, KEY_PERIODO_REPETICION, KEY_USER_NAME},
				filtro.toString(), argumentos.toArray(new String[argumentos.size()]), null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEventoCabecera(mCursor);
	}

	/**
	 * Reads the twenty-one header columns; Hora and Valor are not part of these results.
	 */
	private List<EventoCabecera> cursorToEventoCabecera(Cursor cursor) {
		List<EventoCabecera> listEventoCabecera = new ArrayList<EventoCabecera>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int tituloEventoPos= cursor.getColumnIndex(KEY_TITULO);
				int descripcionPos= cursor.getColumnIndex(KEY_DESCRIPCION);
				int fechaInicialPos = cursor.getColumnIndex(KEY_FECHA_INICIAL);
				int fechaFinalPos = cursor.getColumnIndex(KEY_FECHA_FINAL);
				int tipoFechaPos = cursor.getColumnIndex(KEY_TIPO_FECHA);
				int idEmpresaPos = cursor.getColumnIndex(KEY_ID_EMPRESA);
				int codObligacionPos = cursor.getColumnIndex(KEY_COD_OBLIGACION);
				int lugarPos = cursor.getColumnIndex(KEY_LUGAR);
				int notificacionCorreoPos = cursor.getColumnIndex(KEY_NOTIFICACION_CORREO);
				int notificacionMovilPos = cursor.getColumnIndex(KEY_NOTIFICACION_MOVIL);
				int tipoAvisoPos = cursor.getColumnIndex(KEY_TIPO_AVISO);
				int tipoRepeticionPos = cursor.getColumnIndex(KEY_TIPO_REPETICION);
				int tiempoInicialPos = cursor.getColumnIndex(KEY_TIEMPO_INICIAL);
				int tiempoFinalPos = cursor.getColumnIndex(KEY_TIEMPO_FINAL);
				int forzarDiaHabilPos = cursor.getColumnIndex(KEY_FORZAR_DIA_HABIL);
				int diasProgramacionPos = cursor.getColumnIndex(KEY_DIAS_PROGRAMACION);
				int diaRepeticionPos = cursor.getColumnIndex(KEY_DIA_REPETICION);
				int mesRepeticionPos = cursor.getColumnIndex(KEY_MES_REPETICION);
				int periodoRepeticionPos = cursor.getColumnIndex(KEY_PERIODO_REPETICION);
				int userNamePos = cursor.getColumnIndex(KEY_USER_NAME);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String tituloEvento =cursor.getString(tituloEventoPos);
					String descripcion =cursor.getString(descripcionPos);
					String fechaInicial =cursor.getString(fechaInicialPos);
					String fechaFinal =cursor.getString(fechaFinalPos);
					String tipoFecha =cursor.getString(tipoFechaPos);
					Long idEmpresa =cursor.getLong(idEmpresaPos);
					Long codObligacion =cursor.getLong(codObligacionPos);
					String lugar =cursor.getString(lugarPos);
					String notificacionCorreo =cursor.getString(notificacionCorreoPos);
					String notificacionMovil =cursor.getString(notificacionMovilPos);
					Long tipoAviso =cursor.getLong(tipoAvisoPos);
					Long tipoRepeticion =cursor.getLong(tipoRepeticionPos);
					Long tiempoInicial =cursor.getLong(tiempoInicialPos);
					Long tiempoFinal =cursor.getLong(tiempoFinalPos);
					String forzarDiaHabil =cursor.getString(forzarDiaHabilPos);
					String diasProgramacion =cursor.getString(diasProgramacionPos);
					Integer diaRepeticion =cursor.getInt(diaRepeticionPos);
					Integer mesRepeticion =cursor.getInt(mesRepeticionPos);
					Integer periodoRepeticion =cursor.getInt(periodoRepeticionPos);
					String userName =cursor.getString(userNamePos);
					// The constructor takes its arguments in its own order, starting with id,
					// descripcion and diaRepeticion, which differs from the projection order.
					listEventoCabecera.add(new EventoCabecera(id,descripcion,diaRepeticion,diasProgramacion,
							fechaFinal,fechaInicial,forzarDiaHabil,idEmpresa,codObligacion,lugar,mesRepeticion,
							notificacionCorreo,notificacionMovil,periodoRepeticion,tiempoFinal,tiempoInicial,
							tipoAviso,tipoFecha,tipoRepeticion,tituloEvento,userName));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listEventoCabecera;
	}
	// endregion
	// region Consultas Evento
	public void createEvento(List<EventoDetalle> listEventoes)
	{
		// Inserts detail occurrences without an existence check, inside one transaction.
		database.beginTransaction();
		// Seven placeholders; CodEvento ties each detail row to its EventoCabecera _id, the key
		// every joined query uses.
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_EVENTO +
				" (" + KEY_ID + ", " +KEY_FECHA_INICIAL+", "+KEY_FECHA_FINAL+", "
				+KEY_COD_EVENTO+", "+KEY_TIEMPO_INICIAL+", "+KEY_TIEMPO_FINAL+", " +KEY_USER_NAME+") values " +
				"(?, ?, ?, ?, ?, ?, ?);");
		try{
			for (EventoDetalle evento: listEventoes)
			{
				insert.bindLong(1, evento.get_id());
				insert.bindString(2,evento.getFechaInicial());
				insert.bindString(3,evento.getFechaFinal());
				insert.bindLong(4,evento.getCodEvento());
				insert.bindLong(5,evento.getTiempoInicial());
				insert.bindLong(6,evento.getTiempoFinal());
				insert.bindString(7,evento.getUserName());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}



	/**
	 * Removes every detail row of the user named on the object; only UserName is read from it.
	 */
	public void deleteAllEventoByUser(EventoDetalle evento) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO+" where "+KEY_USER_NAME+"=? ;");
		try{
			insert.bindString(1,evento.getUserName());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteAllEventoByUserEmpresa(EventoDetalle evento, Long idEmpresa) {
		database.beginTransaction();
		// The subquery selects header ids for the company; it has to run while those headers still
		// exist, before deleteAllEventoCabeceraByUserEmpresa.
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO+" where "+KEY_USER_NAME+"=? and "+KEY_COD_EVENTO+" IN ( SELECT "+KEY_ID+" FROM "+DATABASE_EVENTO_CABECERA+" WHERE "+KEY_ID_EMPRESA+"=? );");
		try{
			insert.bindString(1,evento.getUserName());
			insert.bindLong(2,idEmpresa);
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes every occurrence of one header for the user, matched through CodEvento.
	 */
	public void deleteAllEventoByCodEvento(EventoDetalle evento) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO+" where "+KEY_USER_NAME+"=? and "+KEY_COD_EVENTO+"=? ;");
		try{
			insert.bindString(1,evento.getUserName());
			insert.bindLong(2,evento.getCodEvento());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes a single occurrence by its own _id and user.
	 */
	public void deleteEventoById(EventoDetalle evento) {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO+" where "+KEY_USER_NAME+"=? and "+KEY_ID+"=? ;");
		try{
			insert.bindString(1,evento.getUserName());
			insert.bindLong(2,evento.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every detail row of every user.
	 */
	public void deleteAllEvento() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_EVENTO+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * All occurrences of one header; the header id is written into the where text.
	 */
	public List<EventoDetalle> fetchEventoByCodEvento(Long codEvento)
	{
		Cursor mCursor = database.query(DATABASE_EVENTO, new String[] { KEY_ID, KEY_FECHA_INICIAL, KEY_FECHA_FINAL,
				KEY_COD_EVENTO, KEY_TIEMPO_INICIAL, KEY_TIEMPO_FINAL, KEY_USER_NAME},
				KEY_COD_EVENTO+"= " + codEvento, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEvento(mCursor);
	}

	/**
	 * A list of at most one occurrence for a single detail id.
	 */
	public List<EventoDetalle> fetchEventoById(Long id)
	{
		Cursor mCursor = database.query(DATABASE_EVENTO, new String[] { KEY_ID, KEY_FECHA_INICIAL, KEY_FECHA_FINAL,
						KEY_COD_EVENTO, KEY_TIEMPO_INICIAL, KEY_TIEMPO_FINAL, KEY_USER_NAME},
				KEY_ID+"= " + id, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEvento(mCursor);
	}

	/**
	 * Joins details with their header and event type, filtering by a time window on the detail row
	 * and by optional type, obligation and company lists; the result is ordered by the header's
	 * stored TipoFecha value.
	 */
	public List<Evento> fetchAllEventoByFiltro(
		List<TipoEvento> tipoEventos,List<Obligacion> obligaciones, List<Empresa> empresas,
		Long tiempoInicial, Long tiempoFinal)
	{
		StringBuilder filtro = new StringBuilder();
		List<String> argumentos = new ArrayList<String>();
		// The window applies to the detail row's start time, not the header's, so one header can
		// contribute some occurrences and not others.
		filtro.append("(  Detalle."+KEY_TIEMPO_INICIAL+" >= "+tiempoInicial+" and  Detalle."+KEY_TIEMPO_INICIAL+" <= " +tiempoFinal+" )" );
		// If any list is non-empty a group opens here; types and obligations share one or-group,
		// and companies form a second group joined by and.
		if(tipoEventos.size()>0 || empresas.size()>0 || obligaciones.size()>0) {
			filtro.append(" and ( ");
			for (int x = 0; x < tipoEventos.size(); x++)
			{
				if (x == tipoEventos.size() - 1) {
					// TipoEvento.Codigo is matched here, not the header column, because the join
					// gives the code of each header's type.
					filtro.append( " TipoEvento."+KEY_CODIGO + " like ?" );
				} else {
					filtro.append( " TipoEvento."+KEY_CODIGO + " like ? or " );
				}
				argumentos.add("%"+tipoEventos.get(x).getCodigo()+"%");
			}
			// Types and obligations are joined with or, so an event passes when it matches any
			// selected type or any selected obligation.
			if(tipoEventos.size()>0 && obligaciones.size()>0){
				filtro.append(" or " );
			}

			for (int x = 0; x < obligaciones.size(); x++)
			{
				// Each selected obligation expands to its leaf descendants from ObtenerHijos; a
				// leaf, one with CantidadHijos 0, has no descendants and is added itself instead.
				List<Obligacion> listHijos = ObtenerHijos(obligaciones.get(x));
				if(obligaciones.get(x).getCantidadHijos()==0){
					listHijos.add(obligaciones.get(x));
				}
				for (int y = 0; y < listHijos.size(); y++)
				{
					if (y == listHijos.size() - 1) {
						// For a parent whose leaves are 2, 4 and 5 this writes
						// Encabezado.CodObligacion = 2 or Encabezado.CodObligacion = 4 or
						// Encabezado.CodObligacion = 5.
						filtro.append(" Encabezado."+KEY_COD_OBLIGACION + " = " + listHijos.get(y).get_id() );
					} else {
						filtro.append(" Encabezado."+KEY_COD_OBLIGACION + " = " + listHijos.get(y).get_id()+" or " );
					}
				}
				// Groups from different selected obligations are chained with or; the last one is
				// followed by a space only.
				if(x==obligaciones.size()-1)
				{filtro.append( " " );
				}else{filtro.append(" or " );}

			}
			// The company group is joined by and only when a type or obligation group came before
			// it, so companies alone form the single group.
			if((tipoEventos.size()>0 || obligaciones.size()>0 )&& empresas.size()>0){
				filtro.append(" ) and ( " );
			}

			for (int x = 0; x < empresas.size(); x++)
			{
				if (x == empresas.size() - 1) {
					filtro.append( " Encabezado."+KEY_ID_EMPRESA + "=" + empresas.get(x).get_id());
				} else {
					filtro.append(" Encabezado."+KEY_ID_EMPRESA + "=" + empresas.get(x).get_id()+" or ");
				}
			}
			filtro.append(" )" );
		}

		// Detail columns come from Detalle.*, header columns are listed one by one, and the type
		// code is returned under the TipoFecha name; the ORDER BY still names the header's own
		// column, so sorting uses the stored type value, not the code.
		String query = 	"SELECT Detalle.*, " +
				"Encabezado."+KEY_TITULO+", "+" Encabezado."+KEY_DESCRIPCION+", "+
				"TipoEvento."+KEY_CODIGO+" as "+KEY_TIPO_FECHA+", "+
				"Encabezado."+KEY_ID_EMPRESA+", "+
				"Encabezado."+KEY_COD_OBLIGACION+",  "+
				"Encabezado."+KEY_LUGAR+", "+
				"Encabezado."+KEY_NOTIFICACION_CORREO+", "+
				"Encabezado."+KEY_NOTIFICACION_MOVIL+", "+
				"Encabezado."+KEY_TIPO_AVISO+", "+
				"Encabezado."+KEY_TIPO_REPETICION+",  "+
				"Encabezado."+KEY_FORZAR_DIA_HABIL+",  "+
				"Encabezado."+KEY_DIAS_PROGRAMACION+",  "+
				"Encabezado."+KEY_DIA_REPETICION+",  "+
				"Encabezado."+KEY_MES_REPETICION+",  "+
				"Encabezado."+KEY_PERIODO_REPETICION+",  "+
				"Encabezado."+KEY_HORA+",  "+
				"Encabezado."+KEY_VALOR+"  "+
				" FROM "+DATABASE_EVENTO+" as Detalle  Inner Join "+DATABASE_EVENTO_CABECERA+" as Encabezado On Encabezado."+
				KEY_ID+"=Detalle."+KEY_COD_EVENTO+" Inner Join "+DATABASE_TIPO_EVENTO+" as TipoEvento On TipoEvento."+
				KEY_ID+"=Encabezado."+KEY_TIPO_FECHA+" "+
				" WHERE " + filtro.toString() +
				" ORDER BY Encabezado."+KEY_TIPO_FECHA+" ASC";

		// The arguments must follow the order of ? in the final text; here only the type patterns
		// are bound, in list order.
		Cursor mCursor = database.rawQuery(query, argumentos.toArray(new String[argumentos.size()]));
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		// Converted with cursorToEventoCompletoLegis, which also reads the Hora and Valor columns
		// taken from the header.
		return cursorToEventoCompletoLegis(mCursor);

	}

	/**
	 * Same filter as fetchAllEventoByFiltro plus one required type pattern, with rows collapsed by
	 * title and time span.
	 */
	public List<Evento> fetchAllEventoTipoByFiltroAndGroup(
			List<TipoEvento> tipoEventos,List<Obligacion> obligaciones, List<Empresa> empresas,
			Long tiempoInicial, Long tiempoFinal,String tipoEvento)
	{
		StringBuilder filtro = new StringBuilder();
		List<String> argumentos = new ArrayList<String>();
		// This placeholder comes first in the SQL text, so its pattern is added before any list
		// pattern; the order of argumentos must match the order of ? in the final string.
		filtro.append("(  Detalle."+KEY_TIEMPO_INICIAL+" >= "+tiempoInicial+" and  Detalle."+KEY_TIEMPO_INICIAL+" <= " +tiempoFinal+" and  TipoEvento."+KEY_CODIGO + " like ? )" );
		argumentos.add("%"+tipoEvento+"%");
		if(tipoEventos.size()>0 || empresas.size()>0 || obligaciones.size()>0) {
			filtro.append(" and ( ");
			for (int x = 0; x < tipoEventos.size(); x++)
			{
				if (x == tipoEventos.size() - 1) {
					filtro.append( " TipoEvento."+KEY_CODIGO + " like ?" );
				} else {
					filtro.append( " TipoEvento."+KEY_CODIGO + " like ? or " );
				}
				argumentos.add("%"+tipoEventos.get(x).getCodigo()+"%");
			}
			if(tipoEventos.size()>0 && obligaciones.size()>0){
				filtro.append(" or " );
			}

			for (int x = 0; x < obligaciones.size(); x++)
			{
				List<Obligacion> listHijos = ObtenerHijos(obligaciones.get(x));
				if(obligaciones.get(x).getCantidadHijos()==0){
					listHijos.add(obligaciones.get(x));
				}
				for (int y = 0; y < listHijos.size(); y++)
				{
					if (y == listHijos.size() - 1) {
						filtro.append(" Encabezado."+KEY_COD_OBLIGACION + " = " + listHijos.get(y).get_id() );
					} else {
						filtro.append(" Encabezado."+KEY_COD_OBLIGACION + " = " + listHijos.get(y).get_id()+" or " );
					}
				}
				if(x==obligaciones.size()-1)
				{filtro.append( " " );
				}else{filtro.append(" or " );}

			}
			if((tipoEventos.size()>0 || obligaciones.size()>0 )&& empresas.size()>0){
				filtro.append(" ) and ( " );
			}

			for (int x = 0; x < empresas.size(); x++)
			{
				if (x == empresas.size() - 1) {
					filtro.append( " Encabezado."+KEY_ID_EMPRESA + "=" + empresas.get(x).get_id());
				} else {
					filtro.append(" Encabezado."+KEY_ID_EMPRESA + "=" + empresas.get(x).get_id()+" or ");
				}
			}
			filtro.append(" )" );
		}

		// Grouping by header title, start and end collapses occurrences that share all three into
		// one row; SQLite fills the other columns from one row of each group.
		String query = 	"SELECT Detalle.*, " +
				"Encabezado."+KEY_TITULO+", "+" Encabezado."+KEY_DESCRIPCION+", "+
				"TipoEvento."+KEY_CODIGO+" as "+KEY_TIPO_FECHA+", "+
				"Encabezado."+KEY_ID_EMPRESA+", "+
				"Encabezado."+KEY_COD_OBLIGACION+",  "+
				"Encabezado."+KEY_LUGAR+", "+
				"Encabezado."+KEY_NOTIFICACION_CORREO+", "+
				"Encabezado."+KEY_NOTIFICACION_MOVIL+", "+
				"Encabezado."+KEY_TIPO_AVISO+", "+
				"Encabezado."+KEY_TIPO_REPETICION+",  "+
				"Encabezado."+KEY_FORZAR_DIA_HABIL+",  "+
				"Encabezado."+KEY_DIAS_PROGRAMACION+",  "+
				"Encabezado."+KEY_DIA_REPETICION+",  "+
				"Encabezado."+KEY_MES_REPETICION+",  "+
				"Encabezado."+KEY_PERIODO_REPETICION+",  "+
				"Encabezado."+KEY_HORA+",  "+
				"Encabezado."+KEY_VALOR+"  "+
				" FROM "+DATABASE_EVENTO+" as Detalle  Inner Join "+DATABASE_EVENTO_CABECERA+" as Encabezado On Encabezado."+
				KEY_ID+"=Detalle."+KEY_COD_EVENTO+" Inner Join "+DATABASE_TIPO_EVENTO+" as TipoEvento On TipoEvento."+
				KEY_ID+"=Encabezado."+KEY_TIPO_FECHA+" "+
				" WHERE " + filtro.toString() +
				" GROUP BY "+" Encabezado."+KEY_TITULO+", "+
				"Detalle."+KEY_TIEMPO_INICIAL+", "+
				"Detalle."+KEY_TIEMPO_FINAL+
				" ORDER BY Encabezado."+KEY_TIPO_FECHA+" ASC";

		Cursor mCursor = database.rawQuery(query, argumentos.toArray(new String[argumentos.size()]));
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEventoCompletoLegis(mCursor);

	}

	/**
	 * Collects the leaf descendants of an obligation by depth-first recursion. If obligation 1 has
	 * a leaf 2 and a child 3 with leaves 4 and 5, the result is 2, 4, 5. The recursion ends only
	 * if no obligation is its own ancestor.
	 */
	public List<Obligacion> ObtenerHijos(Obligacion value) {
		List<Obligacion> listHijos = new ArrayList<Obligacion>();
		List<Obligacion> listObligaciones = fetchObligacionByPadre(value.get_id());
		for (Obligacion obligacion : listObligaciones) {
			// A child with CantidadHijos 0 counts as a leaf even if rows naming it as parent
			// exist; a non-zero count sends it into recursion even if it has no children rows.
			if (obligacion.getCantidadHijos() == 0) {
				listHijos.add(obligacion);
			} else {
				// Leaves of deeper levels are appended after leaves found earlier at this level,
				// in the order fetchObligacionByPadre returns them.
				List<Obligacion> listNietos = this.ObtenerHijos(obligacion);
				for (Obligacion hijo : listNietos) {
					listHijos.add(hijo);
				}

			}
		}
		return listHijos;

	}

	/**
	 * Same filter as fetchAllEventoByFiltro, but occurrences sharing header title, start and end
	 * are collapsed into one row.
	 */
	public List<Evento> fetchAllEventoByFiltroAndGroup(
			List<TipoEvento> tipoEventos,List<Obligacion> obligaciones, List<Empresa> empresas,
			Long tiempoInicial, Long tiempoFinal)
	{
		StringBuilder filtro = new StringBuilder();
		List<String> argumentos = new ArrayList<String>();
		// The window again bounds the detail start time inclusively at both ends.
		filtro.append("(  Detalle."+KEY_TIEMPO_INICIAL+" >= "+tiempoInicial+" and  Detalle."+KEY_TIEMPO_INICIAL+" <= " +tiempoFinal+" )" );
		if(tipoEventos.size()>0 || empresas.size()>0 || obligaciones.size()>0) {
			filtro.append(" and ( ");
			for (int x = 0; x < tipoEventos.size(); x++)
			{
				if (x == tipoEventos.size() - 1) {
					filtro.append( " TipoEvento."+KEY_CODIGO + " like ?" );
				} else {
					filtro.append( " TipoEvento."+KEY_CODIGO + " like ? or " );
				}
				argumentos.add("%"+tipoEventos.get(x).getCodigo()+"%");
			}
			if(tipoEventos.size()>0 && obligaciones.size()>0){
				filtro.append(" or " );
			}

			for (int x = 0; x < obligaciones.size(); x++)
			{
				List<Obligacion> listHijos = ObtenerHijos(obligaciones.get(x));
				if(obligaciones.get(x).getCantidadHijos()==0){
					listHijos.add(obligaciones.get(x));
				}
				for (int y = 0; y < listHijos.size(); y++)
				{
					if (y == listHijos.size() - 1) {
						filtro.append(" Encabezado."+KEY_COD_OBLIGACION + " = " + listHijos.get(y).get_id() );
					} else {
						filtro.append(" Encabezado."+KEY_COD_OBLIGACION + " = " + listHijos.get(y).get_id()+" or " );
					}
				}
				if(x==obligaciones.size()-1)
				{filtro.append( " " );
				}else{filtro.append(" or " );}

			}
			if((tipoEventos.size()>0 || obligaciones.size()>0 )&& empresas.size()>0){
				filtro.append(" ) and ( " );
			}

			for (int x = 0; x < empresas.size(); x++)
			{
				if (x == empresas.size() - 1) {
					filtro.append( " Encabezado."+KEY_ID_EMPRESA + "=" + empresas.get(x).get_id());
				} else {
					filtro.append(" Encabezado."+KEY_ID_EMPRESA + "=" + empresas.get(x).get_id()+" or ");
				}
			}
			filtro.append(" )" );
		}

		// The grouping matches fetchAllEventoTipoByFiltroAndGroup, and the ordering is again by
		// the header's stored type value.
		String query = 	"SELECT Detalle.*, " +
				"Encabezado."+KEY_TITULO+", "+" Encabezado."+KEY_DESCRIPCION+", "+
				"TipoEvento."+KEY_CODIGO+" as "+KEY_TIPO_FECHA+", "+
				"Encabezado."+KEY_ID_EMPRESA+", "+
				"Encabezado."+KEY_COD_OBLIGACION+",  "+
				"Encabezado."+KEY_LUGAR+", "+
				"Encabezado."+KEY_NOTIFICACION_CORREO+", "+
				"Encabezado."+KEY_NOTIFICACION_MOVIL+", "+
				"Encabezado."+KEY_TIPO_AVISO+", "+
				"Encabezado."+KEY_TIPO_REPETICION+",  "+
				"Encabezado."+KEY_FORZAR_DIA_HABIL+",  "+
				"Encabezado."+KEY_DIAS_PROGRAMACION+",  "+
				"Encabezado."+KEY_DIA_REPETICION+",  "+
				"Encabezado."+KEY_MES_REPETICION+",  "+
				"Encabezado."+KEY_PERIODO_REPETICION+",  "+
				"Encabezado."+KEY_HORA+",  "+
				"Encabezado."+KEY_VALOR+"  "+
				" FROM "+DATABASE_EVENTO+" as Detalle  Inner Join "+DATABASE_EVENTO_CABECERA+" as Encabezado On Encabezado."+
				KEY_ID+"=Detalle."+KEY_COD_EVENTO+" Inner Join "+DATABASE_TIPO_EVENTO+" as TipoEvento On TipoEvento."+
				KEY_ID+"=Encabezado."+KEY_TIPO_FECHA+" "+
				" WHERE " + filtro.toString() +
				" GROUP BY "+" Encabezado."+KEY_TITULO+", "+
				"Detalle."+KEY_TIEMPO_INICIAL+", "+
				"Detalle."+KEY_TIEMPO_FINAL+
				" ORDER BY Encabezado."+KEY_TIPO_FECHA+" ASC";

		Cursor mCursor = database.rawQuery(query, argumentos.toArray(new String[argumentos.size()]));
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEventoCompletoLegis(mCursor);

	}

	/**
	 * Every detail occurrence of every user, unordered.
	 */
	public List<EventoDetalle> fetchAllEvento()
	{
		Cursor mCursor = database.query(DATABASE_EVENTO, new String[] { KEY_ID, KEY_FECHA_INICIAL, KEY_FECHA_FINAL,
				KEY_COD_EVENTO, KEY_TIEMPO_INICIAL, KEY_TIEMPO_FINAL, KEY_USER_NAME},
				null, null, null, null, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEvento(mCursor);
	}

	/**
	 * Upcoming occurrences from tiempoInicial on, one per header title and time span, earliest
	 * first, at most Limite rows; for example Limite 5 returns the next five distinct occurrences.
	 */
	public List<Evento> fetchNextEventosByGroup(
			Long tiempoInicial, Integer Limite)
	{
		String query = 	"SELECT Detalle.*, " +
				"Encabezado."+KEY_TITULO+", "+" Encabezado."+KEY_DESCRIPCION+", "+
				"TipoEvento."+KEY_CODIGO+" as "+KEY_TIPO_FECHA+", "+
				"Encabezado."+KEY_ID_EMPRESA+", "+
				"Encabezado."+KEY_COD_OBLIGACION+", "+
				"Encabezado."+KEY_LUGAR+", "+
				"Encabezado."+KEY_NOTIFICACION_CORREO+", "+
				"Encabezado."+KEY_NOTIFICACION_MOVIL+", "+
				"Encabezado."+KEY_TIPO_AVISO+", "+
				"Encabezado."+KEY_TIPO_REPETICION+", "+
				"Encabezado."+KEY_FORZAR_DIA_HABIL+",  "+
				"Encabezado."+KEY_DIAS_PROGRAMACION+",  "+
				"Encabezado."+KEY_DIA_REPETICION+",  "+
				"Encabezado."+KEY_MES_REPETICION+",  "+
				"Encabezado."+KEY_PERIODO_REPETICION+",  "+
				"Encabezado."+KEY_HORA+",  "+
				"Encabezado."+KEY_VALOR+"  "+
				" FROM "+DATABASE_EVENTO+" as Detalle  Inner Join "+DATABASE_EVENTO_CABECERA+" as Encabezado On Encabezado."+KEY_ID+"=Detalle."+KEY_COD_EVENTO+
				" Inner Join "+DATABASE_TIPO_EVENTO+" as TipoEvento On TipoEvento."+KEY_ID+"=Encabezado."+KEY_TIPO_FECHA+" "+
				"WHERE Detalle."+KEY_TIEMPO_INICIAL+" >= "+tiempoInicial+" "+
				"GROUP BY "+" Encabezado."+KEY_TITULO+", "+
				"Detalle."+KEY_TIEMPO_INICIAL+", "+
				"Detalle."+KEY_TIEMPO_FINAL+" "+
				"ORDER BY  Detalle."+KEY_TIEMPO_INICIAL+" "+" ASC LIMIT "+Limite;

		// No bound arguments: the start time and the limit are both written into the text.
		Cursor mCursor = database.rawQuery(query, null);

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return this.cursorToEventoCompletoLegis(mCursor);
	}

	/**
	 * Without the TipoEvento join, the header's TipoFecha is compared with the fixed text below
	 * and returned as is, so cursors from here carry the stored value in that column rather than a
	 * code.
	 */
	public List<Evento> fetchEventosLegis(
			Long tiempoInicial)
	{
		StringBuilder filtro = new StringBuilder();

		String tipo = "3";
		// The stored type is compared as quoted text, while the start bound is written as a
		// number.
		filtro.append("(  Detalle."+KEY_TIEMPO_INICIAL+" >= "+tiempoInicial+" and  Encabezado."+KEY_TIPO_FECHA+" = '" +tipo+"' )" );

		String query = 	"SELECT Detalle.*, " +
				"Encabezado."+KEY_TITULO+", "+" Encabezado."+KEY_DESCRIPCION+", "+
				"Encabezado."+KEY_TIPO_FECHA+" as "+KEY_TIPO_FECHA+", "+
				"Encabezado."+KEY_ID_EMPRESA+", "+
				"Encabezado."+KEY_COD_OBLIGACION+",  "+
				"Encabezado."+KEY_LUGAR+", "+
				"Encabezado."+KEY_NOTIFICACION_CORREO+", "+
				"Encabezado."+KEY_NOTIFICACION_MOVIL+", "+
				"Encabezado."+KEY_TIPO_AVISO+", "+
				"Encabezado."+KEY_TIPO_REPETICION+",  "+
				"Encabezado."+KEY_FORZAR_DIA_HABIL+",  "+
				"Encabezado."+KEY_DIAS_PROGRAMACION+",  "+
				"Encabezado."+KEY_DIA_REPETICION+",  "+
				"Encabezado."+KEY_MES_REPETICION+",  "+
				"Encabezado."+KEY_PERIODO_REPETICION+",  "+
				"Encabezado."+KEY_HORA+",  "+
				"Encabezado."+KEY_VALOR+"  "+
				" FROM "+DATABASE_EVENTO+" as Detalle  Inner Join "+DATABASE_EVENTO_CABECERA+" as Encabezado On Encabezado."+KEY_ID+"=Detalle."+KEY_COD_EVENTO+
				" WHERE " + filtro.toString() +
				" ORDER BY Encabezado."+KEY_TIPO_FECHA+" ASC";

		Cursor mCursor = database.rawQuery(query, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToEventoCompletoLegis(mCursor);

	}

	/**
	 * Reads the seven detail columns; the constructor takes codEvento right after id and the final
	 * date before the initial one.
	 */
	private List<EventoDetalle> cursorToEvento(Cursor cursor){
		List<EventoDetalle> listEventos = new ArrayList<EventoDetalle>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int fechaInicialPos = cursor.getColumnIndex(KEY_FECHA_INICIAL);
				int fechaFinalPos = cursor.getColumnIndex(KEY_FECHA_FINAL);
				int codEventoPos = cursor.getColumnIndex(KEY_COD_EVENTO);
				int tiempoInicialPos = cursor.getColumnIndex(KEY_TIEMPO_INICIAL);
				int tiempoFinalPos = cursor.getColumnIndex(KEY_TIEMPO_FINAL);
				int userNamePos = cursor.getColumnIndex(KEY_USER_NAME);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String fechaInicial =cursor.getString(fechaInicialPos);
					String fechaFinal =cursor.getString(fechaFinalPos);
					Long codEvento =cursor.getLong(codEventoPos);
					Long tiempoInicial =cursor.getLong(tiempoInicialPos);
					Long tiempoFinal =cursor.getLong(tiempoFinalPos);
					String userName =cursor.getString(userNamePos);
					listEventos.add(new EventoDetalle(id,codEvento,fechaFinal,fechaInicial,tiempoFinal,tiempoInicial,userName));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listEventos;
	}

	/**
	 * Variant of cursorToEventoCompletoLegis for cursors without Hora and Valor; the argument
	 * after codEvento is passed as an empty string.
	 */
	private List<Evento> cursorToEventoCompleto(Cursor cursor){
		List<Evento> listEventos = new ArrayList<Evento>();

		try {
			if (cursor.getCount() > 0) {

				int idDetallePos = cursor.getColumnIndex(KEY_ID);
				int fechaInicialPos = cursor.getColumnIndex(KEY_FECHA_INICIAL);
				int fechaFinalPos = cursor.getColumnIndex(KEY_FECHA_FINAL);
				int codEventoPos = cursor.getColumnIndex(KEY_COD_EVENTO);
				int tiempoInicialPos = cursor.getColumnIndex(KEY_TIEMPO_INICIAL);
				int tiempoFinalPos = cursor.getColumnIndex(KEY_TIEMPO_FINAL);
				int tituloEventoPos= cursor.getColumnIndex(KEY_TITULO);
				int descripcionPos= cursor.getColumnIndex(KEY_DESCRIPCION);
				int tipoFechaPos = cursor.getColumnIndex(KEY_TIPO_FECHA);
				int idEmpresaPos = cursor.getColumnIndex(KEY_ID_EMPRESA);
				int codObligacionPos = cursor.getColumnIndex(KEY_COD_OBLIGACION);
				int lugarPos = cursor.getColumnIndex(KEY_LUGAR);
				int notificacionCorreoPos = cursor.getColumnIndex(KEY_NOTIFICACION_CORREO);
				int notificacionMovilPos = cursor.getColumnIndex(KEY_NOTIFICACION_MOVIL);
				int tipoAvisoPos = cursor.getColumnIndex(KEY_TIPO_AVISO);
				int tipoRepeticionPos = cursor.getColumnIndex(KEY_TIPO_REPETICION);
				int forzarDiaHabilPos = cursor.getColumnIndex(KEY_FORZAR_DIA_HABIL);
				int diasProgramacionPos = cursor.getColumnIndex(KEY_DIAS_PROGRAMACION);
				int diaRepeticionPos = cursor.getColumnIndex(KEY_DIA_REPETICION);
				int mesRepeticionPos = cursor.getColumnIndex(KEY_MES_REPETICION);
				int periodoRepeticionPos = cursor.getColumnIndex(KEY_PERIODO_REPETICION);
				int userNamePos = cursor.getColumnIndex(KEY_USER_NAME);

				while (cursor.isAfterLast() == false) {
					Long id = null;
					id = cursor.getLong(idDetallePos);
					String fechaInicial = cursor.getString(fechaInicialPos);
					String fechaFinal = cursor.getString(fechaFinalPos);
					Long codEvento = cursor.getLong(codEventoPos);
					Long tiempoInicial = cursor.getLong(tiempoInicialPos);
					Long tiempoFinal = cursor.getLong(tiempoFinalPos);
					String tituloEvento = cursor.getString(tituloEventoPos);
					String descripcion = cursor.getString(descripcionPos);
					String tipoFecha = cursor.getString(tipoFechaPos);
					Long idEmpresa = cursor.getLong(idEmpresaPos);
					Long codObligacion = cursor.getLong(codObligacionPos);
					String lugar = cursor.getString(lugarPos);
					String notificacionCorreo = cursor.getString(notificacionCorreoPos);
					String notificacionMovil = cursor.getString(notificacionMovilPos);
					Long tipoAviso = cursor.getLong(tipoAvisoPos);
					Long tipoRepeticion = cursor.getLong(tipoRepeticionPos);
					String forzarDiaHabil = cursor.getString(forzarDiaHabilPos);
					String diasProgramacion = cursor.getString(diasProgramacionPos);
					Integer diaRepeticion = cursor.getInt(diaRepeticionPos);
					Integer mesRepeticion = cursor.getInt(mesRepeticionPos);
					Integer periodoRepeticion = cursor.getInt(periodoRepeticionPos);
					String userName = cursor.getString(userNamePos);
					listEventos.add(new Evento(
							id,
							descripcion,
							diaRepeticion,
							diasProgramacion,
							fechaFinal,
							fechaInicial,
							forzarDiaHabil,
							idEmpresa,
							codObligacion,
							lugar,
							mesRepeticion,
							notificacionCorreo,
							notificacionMovil,
							periodoRepeticion,
							tiempoFinal,
							tiempoInicial,
							tipoAviso,
							tipoFecha,
							tipoRepeticion,
							tituloEvento,
							codEvento,
							"",
							userName));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		return listEventos;
	}

	/**
	 * Builds full Evento objects from the joined queries, including Hora and Valor; a cursor
	 * lacking either column gets index -1, the read throws, and the rows converted so far are
	 * returned.
	 */
	private List<Evento> cursorToEventoCompletoLegis(Cursor cursor){
		List<Evento> listEventos = new ArrayList<Evento>();

		try {
			if (cursor.getCount() > 0) {

				// Only Detalle.* contributes an _id to the select list, so this index reads the
				// detail row's id; the header id arrives as codEvento.
				int idDetallePos = cursor.getColumnIndex(KEY_ID);
				int fechaInicialPos = cursor.getColumnIndex(KEY_FECHA_INICIAL);
				int fechaFinalPos = cursor.getColumnIndex(KEY_FECHA_FINAL);
				int codEventoPos = cursor.getColumnIndex(KEY_COD_EVENTO);
				int tiempoInicialPos = cursor.getColumnIndex(KEY_TIEMPO_INICIAL);
				int tiempoFinalPos = cursor.getColumnIndex(KEY_TIEMPO_FINAL);
				int tituloEventoPos= cursor.getColumnIndex(KEY_TITULO);
				int descripcionPos= cursor.getColumnIndex(KEY_DESCRIPCION);
				// Reads the aliased column: the TipoEvento code in the joined queries and the
				// stored header value in fetchEventosLegis.
				int tipoFechaPos = cursor.getColumnIndex(KEY_TIPO_FECHA);
				int idEmpresaPos = cursor.getColumnIndex(KEY_ID_EMPRESA);
				int codObligacionPos = cursor.getColumnIndex(KEY_COD_OBLIGACION);
				int lugarPos = cursor.getColumnIndex(KEY_LUGAR);
				int notificacionCorreoPos = cursor.getColumnIndex(KEY_NOTIFICACION_CORREO);
				int notificacionMovilPos = cursor.getColumnIndex(KEY_NOTIFICACION_MOVIL);
				int tipoAvisoPos = cursor.getColumnIndex(KEY_TIPO_AVISO);
				int tipoRepeticionPos = cursor.getColumnIndex(KEY_TIPO_REPETICION);
				int forzarDiaHabilPos = cursor.getColumnIndex(KEY_FORZAR_DIA_HABIL);
				int diasProgramacionPos = cursor.getColumnIndex(KEY_DIAS_PROGRAMACION);
				int diaRepeticionPos = cursor.getColumnIndex(KEY_DIA_REPETICION);
				int mesRepeticionPos = cursor.getColumnIndex(KEY_MES_REPETICION);
				int periodoRepeticionPos = cursor.getColumnIndex(KEY_PERIODO_REPETICION);
				int userNamePos = cursor.getColumnIndex(KEY_USER_NAME);
				int horaPos = cursor.getColumnIndex(KEY_HORA);
				int valorPos = cursor.getColumnIndex(KEY_VALOR);

				while (cursor.isAfterLast() == false) {
					Long id = null;
					id = cursor.getLong(idDetallePos);
					String fechaInicial = cursor.getString(fechaInicialPos);
					String fechaFinal = cursor.getString(fechaFinalPos);
					Long codEvento = cursor.getLong(codEventoPos);
					Long tiempoInicial = cursor.getLong(tiempoInicialPos);
					Long tiempoFinal = cursor.getLong(tiempoFinalPos);
					String tituloEvento = cursor.getString(tituloEventoPos);
					String descripcion = cursor.getString(descripcionPos);
					String tipoFecha = cursor.getString(tipoFechaPos);
					Long idEmpresa = cursor.getLong(idEmpresaPos);
					Long codObligacion = cursor.getLong(codObligacionPos);
					String lugar = cursor.getString(lugarPos);
					String notificacionCorreo = cursor.getString(notificacionCorreoPos);
					String notificacionMovil = cursor.getString(notificacionMovilPos);
					Long tipoAviso = cursor.getLong(tipoAvisoPos);
					Long tipoRepeticion = cursor.getLong(tipoRepeticionPos);
					String forzarDiaHabil = cursor.getString(forzarDiaHabilPos);
					String diasProgramacion = cursor.getString(diasProgramacionPos);
					Integer diaRepeticion = cursor.getInt(diaRepeticionPos);
					Integer mesRepeticion = cursor.getInt(mesRepeticionPos);
					Integer periodoRepeticion = cursor.getInt(periodoRepeticionPos);
					String userName = cursor.getString(userNamePos);
					String hora = cursor.getString(horaPos);
					String valor = cursor.getString(valorPos);
					listEventos.add(new Evento(
							id,
							descripcion,
							diaRepeticion,
							diasProgramacion,
							fechaFinal,
							fechaInicial,
							forzarDiaHabil,
							idEmpresa,
							codObligacion,
							lugar,
							mesRepeticion,
							notificacionCorreo,
							notificacionMovil,
							periodoRepeticion,
							tiempoFinal,
							tiempoInicial,
							tipoAviso,
							tipoFecha,
							tipoRepeticion,
							tituloEvento,
							codEvento,
							"",
							userName,
							hora,
							valor));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}

		return listEventos;
	}
	// endregion
	// region Consultas AnioUvt
	public void createAnioUVT(List<AnioUVT> listAnioUVT) {
		// Inserts UVT years without an existence check, inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_ANIO_UVT + " (" +
				KEY_ID + ", " +KEY_NOMBRE_ANIO+", "+KEY_VALOR+") values " +
				"(?, ?, ?);");
		try{
			for (AnioUVT anioUVT : listAnioUVT)
			{
				insert.bindLong(1, anioUVT.get_id());
				// The year name and the value both bind as longs, and cursorToAnioUVT reads them
				// back as ints.
				insert.bindLong(2, anioUVT.getNombreAnio());
				insert.bindLong(3, anioUVT.getValor());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Rewrites name and value for one _id.
	 */
	public void updateAnioUVT(AnioUVT anioUVT){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_ANIO_UVT + " set "+KEY_NOMBRE_ANIO+"=?, "+KEY_VALOR+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindLong(1,anioUVT.getNombreAnio());
			update.bindLong(2,anioUVT.getValor());
			update.bindLong(3,anioUVT.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteAnioUVT(AnioUVT anioUVT){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_ANIO_UVT+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,anioUVT.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every year in one statement; the Uvt and RangoUVT rows that refer to a year through
	 * CodAnioUvt are not touched here.
	 */
	public void deleteAllAnioUVT() {
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_ANIO_UVT+";");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public List<AnioUVT> fetchAnioUVT(Long id)
	{
		Cursor mCursor = database.query(DATABASE_ANIO_UVT, new String[] { KEY_ID, KEY_NOMBRE_ANIO, KEY_VALOR},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToAnioUVT(mCursor);
	}

	/**
	 * Newest year first, ordering by the numeric NombreAnio in descending order.
	 */
	public List<AnioUVT> fetchAllAnioUVT()
	{
		Cursor mCursor = database.query(DATABASE_ANIO_UVT, new String[] { KEY_ID, KEY_NOMBRE_ANIO, KEY_VALOR},
				null, null, null, null, KEY_NOMBRE_ANIO+" DESC ");
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToAnioUVT(mCursor);
	}

	/**
	 * The id is read as a long, the name and the value as ints.
	 */
	private List<AnioUVT> cursorToAnioUVT(Cursor cursor){
		List<AnioUVT> listAnioUVT = new ArrayList<AnioUVT>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nombreAnioPos = cursor.getColumnIndex(KEY_NOMBRE_ANIO);
				int valorPos = cursor.getColumnIndex(KEY_VALOR);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					Integer nombreAnio = cursor.getInt(nombreAnioPos);
					Integer valor = cursor.getInt(valorPos);
					listAnioUVT.add(new AnioUVT(id,nombreAnio,valor));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listAnioUVT;
	}
	//endregion
	//region Consultas Uvt
	public void createUvt(List<Uvt> listUVT) {
		// Inserts UVT values without an existence check, inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_UVT + " (" +
				KEY_ID + ", " +KEY_COD_ANIO_UVT+", "+KEY_CANTIDAD_UVT+", "+KEY_COD_LEY_UVT+") values (?, ?, ?, ?);");

		try{
			for (Uvt uVT : listUVT)
			{
				insert.bindLong(1, uVT.get_id());
				insert.bindLong(2, uVT.getCodAnioUvt());
				// CantidadUvt is stored as text, which is why the neighbour queries below cast it
				// to NUMERIC before comparing.
				insert.bindString(3, uVT.getCantidadUvt());
				insert.bindLong(4, uVT.getCodLeyUvt());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Rewrites year, amount and law for one _id.
	 */
	public void updateUvt(Uvt UVT){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_UVT +
				" set "+KEY_COD_ANIO_UVT+"=?, "+KEY_CANTIDAD_UVT+"=?, "+KEY_COD_LEY_UVT+"=? where "+KEY_ID+"=? ;");
		try{
			update.bindLong(1,UVT.getCodAnioUvt());
			update.bindString(2,UVT.getCantidadUvt());
			update.bindLong(3,UVT.getCodLeyUvt());
			update.bindLong(4,UVT.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteUvt(Uvt UVT){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_UVT+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,UVT.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every UVT value in one statement.
	 */
	public void deleteAllUvt(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_UVT+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one value for a single id.
	 */
	public List<Uvt> fetchUvtById(Long id)
	{
		Cursor mCursor = database.query(DATABASE_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_CANTIDAD_UVT, KEY_COD_LEY_UVT},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUvt(mCursor);
	}

	public List<Uvt> fetchAllUvt()
	{
		Cursor mCursor = database.query(DATABASE_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_CANTIDAD_UVT, KEY_COD_LEY_UVT},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUvt(mCursor);
	}

	public List<Uvt> fetchUvtByValorAnio(Long codAnio, String cantidad){
		Cursor mCursor = database.query(DATABASE_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_CANTIDAD_UVT, KEY_COD_LEY_UVT},
				KEY_COD_ANIO_UVT+"=" + codAnio+" and "+KEY_CANTIDAD_UVT+"=?", new String[]{String.valueOf(cantidad)}, null, null,KEY_COD_ANIO_UVT);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUvt(mCursor);
	}
	
	public List<Uvt> fetchUvtNextByValorAnio(Long codAnio, String cantidad){
		// Returns the smallest amount not below cantidad for the year. With stored 10, 25 and 100
		// and cantidad 20 the cast comparison returns 25, whereas a text comparison would rank 100
		// below 25; LIMIT 1 rides on the ordering argument.
		Cursor mCursor = database.query(DATABASE_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_CANTIDAD_UVT, KEY_COD_LEY_UVT},
				KEY_COD_ANIO_UVT+"=" + codAnio+" and "+ "CAST(" + KEY_CANTIDAD_UVT + " AS NUMERIC(25,5))" +" >= CAST(? AS NUMERIC(25,5))", new String[]{String.valueOf(cantidad)}, null, null,"CAST(" + KEY_CANTIDAD_UVT + " AS NUMERIC(25,5)) ASC LIMIT 1");
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUvt(mCursor);
	}

	public List<Uvt> fetchUvtBackByValorAnio(Long codAnio, String cantidad){
		// Returns the largest amount strictly below cantidad: with 10, 25 and 100 and cantidad 20
		// it gives 10, and with cantidad 10 it gives an empty list.
		Cursor mCursor = database.query(DATABASE_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_CANTIDAD_UVT, KEY_COD_LEY_UVT},
				KEY_COD_ANIO_UVT+"=" + codAnio+" and "+ "CAST(" + KEY_CANTIDAD_UVT + " AS NUMERIC(25,5))" +" < CAST(? AS NUMERIC(25,5))", new String[]{String.valueOf(cantidad)}, null, null,"CAST(" + KEY_CANTIDAD_UVT + " AS NUMERIC(25,5)) DESC LIMIT 1");
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUvt(mCursor);
	}

	/**
	 * Every value of one law in one year, ordered by _id.
	 */
	public List<Uvt> fetchUvtByLeyAnio(Integer codAnio, Integer codLey){
		Cursor mCursor = database.query(DATABASE_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_CANTIDAD_UVT, KEY_COD_LEY_UVT},
				KEY_COD_ANIO_UVT+"=" + codAnio+" and "+KEY_COD_LEY_UVT+"="+codLey, null, null, null,KEY_ID);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUvt(mCursor);
	}

	/**
	 * The amount is read back as text, exactly as stored; year and law ids are read as ints.
	 */
	private List<Uvt> cursorToUvt(Cursor cursor){
		List<Uvt> listUvts = new ArrayList<Uvt>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int codAnioUvtPos = cursor.getColumnIndex(KEY_COD_ANIO_UVT);
				int cantidadUvtPos = cursor.getColumnIndex(KEY_CANTIDAD_UVT);
				int codLeyUvtPos = cursor.getColumnIndex(KEY_COD_LEY_UVT);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					Integer codAnioUvt = cursor.getInt(codAnioUvtPos);
					String cantidadUvt = cursor.getString(cantidadUvtPos);
					Integer codLeyUvt = cursor.getInt(codLeyUvtPos);
					listUvts.add(new Uvt(id,codAnioUvt,cantidadUvt,codLeyUvt));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listUvts;
	}
	//endregion
	//region Consultas Redondeo UVT
	public void createRedondeoUVT(List<RedondeoUVT> listRedondeoUVT) {
		// Inserts rounding ranges without an existence check, inside one transaction; start, end
		// and action all bind as longs.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_REDONDEO_UVT + " (" +
				KEY_ID + ", " +KEY_INICIO_RANGO_UVT+", "+KEY_FIN_RANGO_UVT+", "+KEY_ACCION_RANGO+") values (?, ?, ?, ?);");

		try{
			for (RedondeoUVT redondeoUVT : listRedondeoUVT)
			{
				insert.bindLong(1, redondeoUVT.get_id());
				insert.bindLong(2, redondeoUVT.getInicioRangoUVT());
				insert.bindLong(3, redondeoUVT.getFinRangoUVT());
				insert.bindLong(4, redondeoUVT.getAccionRangoUVT());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes one rounding range by _id.
	 */
	public void deleteRedondeoUvt(RedondeoUVT redondeoUVT){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_REDONDEO_UVT+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,redondeoUVT.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every rounding range in one statement.
	 */
	public void deleteAllRedondeoUVT(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_REDONDEO_UVT+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Every rounding range, unordered; choosing the one that applies is left to the caller.
	 */
	public List<RedondeoUVT> fetchAllRedondeoUVT()
	{
		Cursor mCursor = database.query(DATABASE_REDONDEO_UVT, new String[] { KEY_ID, KEY_INICIO_RANGO_UVT,
						KEY_FIN_RANGO_UVT, KEY_ACCION_RANGO},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToRedondeoUVT(mCursor);
	}

	/**
	 * Start, end and action are read as ints and boxed.
	 */
	private List<RedondeoUVT> cursorToRedondeoUVT(Cursor cursor){
		List<RedondeoUVT> listRedondeoUVTs = new ArrayList<RedondeoUVT>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int inicioRangoUvtPos = cursor.getColumnIndex(KEY_INICIO_RANGO_UVT);
				int finRangoUvtPos = cursor.getColumnIndex(KEY_FIN_RANGO_UVT);
				int accionRangoUvtPos = cursor.getColumnIndex(KEY_ACCION_RANGO);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					Integer inicioRangoUvt = cursor.getInt(inicioRangoUvtPos);
					Integer finRangoUvt = cursor.getInt(finRangoUvtPos);
					Integer accionRangoUvt = cursor.getInt(accionRangoUvtPos);
					listRedondeoUVTs.add(new RedondeoUVT(id,inicioRangoUvt,finRangoUvt,accionRangoUvt));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listRedondeoUVTs;
	}
	//endregion
	//region RangoUvt
	public void createRangoUVT(List<RangoUVT> listRangoUVT) {
		// Inserts ranges per year and law without an existence check, inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_RANGO_UVT + " (" +
				KEY_ID + ", " +KEY_COD_ANIO_UVT+", "+
				KEY_INICIO_RANGO_UVT+", "+KEY_FIN_RANGO_UVT+", "+KEY_COD_LEY_UVT+") values (?, ?, ?, ?, ?);");
		try{
			for (RangoUVT rangoUVT : listRangoUVT)
			{
				insert.bindLong(1, rangoUVT.get_id());
				insert.bindLong(2, rangoUVT.getCodAnioUvt());
				insert.bindLong(3, rangoUVT.getInicioRangoUvt());
				insert.bindLong(4, rangoUVT.getFinRangoUvt());
				insert.bindLong(5, rangoUVT.getCodLeyUvt());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Rewrites year, bounds and law for one _id; the statement variable is named insert but it
	 * runs an update.
	 */
	public void updateRangoUVT(RangoUVT rangoUVT){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("update " + DATABASE_RANGO_UVT +
				" set "+KEY_COD_ANIO_UVT+"=?, "+KEY_INICIO_RANGO_UVT+"=?, "+
				KEY_FIN_RANGO_UVT+"=?, "+KEY_COD_LEY_UVT+"=? where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,rangoUVT.getCodAnioUvt());
			insert.bindLong(2,rangoUVT.getInicioRangoUvt());
			insert.bindLong(3,rangoUVT.getFinRangoUvt());
			insert.bindLong(4,rangoUVT.getCodLeyUvt());
			insert.bindLong(5,rangoUVT.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteRangoUVT(RangoUVT rangoUVT){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_RANGO_UVT+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,rangoUVT.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every range in one statement.
	 */
	public void deleteAllRangoUVT(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_RANGO_UVT+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one range for a single id.
	 */
	public List<RangoUVT> fetchRangoUVT(Long id)
	{
		Cursor mCursor = database.query(DATABASE_RANGO_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_INICIO_RANGO_UVT, KEY_FIN_RANGO_UVT, KEY_COD_LEY_UVT},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToRangoUVT(mCursor);
	}

	/**
	 * Ranges of one law in one year, ordered by _id.
	 */
	public List<RangoUVT> fetchRangoUVTByCodLeyAnio(Integer codAnio, Integer codLey)
	{
		Cursor mCursor = database.query(DATABASE_RANGO_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_INICIO_RANGO_UVT, KEY_FIN_RANGO_UVT, KEY_COD_LEY_UVT},
				KEY_COD_ANIO_UVT+"=" + codAnio+" and "+KEY_COD_LEY_UVT+"="+codLey, null, null, null,KEY_ID);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToRangoUVT(mCursor);
	}

	/**
	 * Every range, unordered.
	 */
	public List<RangoUVT> fetchAllRangoUVT()
	{
		Cursor mCursor = database.query(DATABASE_RANGO_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_INICIO_RANGO_UVT, KEY_FIN_RANGO_UVT, KEY_COD_LEY_UVT},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToRangoUVT(mCursor);
	}

	/**
	 * The Double is written into the SQL as Java's text form; BETWEEN includes both ends, so 20.0
	 * matches a range 10 to 20 and also a following range 20 to 30 when both exist.
	 */
	public List<RangoUVT> fetchRangoUVTByValorAnio(Long codAnioUvt, Double cantidadUvt)
	{
		Cursor mCursor = database.query(DATABASE_RANGO_UVT, new String[] { KEY_ID, KEY_COD_ANIO_UVT,
						KEY_INICIO_RANGO_UVT, KEY_FIN_RANGO_UVT, KEY_COD_LEY_UVT},
				KEY_COD_ANIO_UVT+"=" + codAnioUvt+" and "+cantidadUvt+" BETWEEN "+KEY_INICIO_RANGO_UVT+" AND "+
						KEY_FIN_RANGO_UVT,
				null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToRangoUVT(mCursor);
	}

	/**
	 * Bounds are read as ints, so stored bounds beyond the int range would not come back intact.
	 */
	private List<RangoUVT> cursorToRangoUVT(Cursor cursor){
		List<RangoUVT> listRangoUVTs = new ArrayList<RangoUVT>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int codAnioUvtPos = cursor.getColumnIndex(KEY_COD_ANIO_UVT);
				int inicioRangoUvtPos = cursor.getColumnIndex(KEY_INICIO_RANGO_UVT);
				int finRangoUvtPos = cursor.getColumnIndex(KEY_FIN_RANGO_UVT);
				int codLeyUvtPos = cursor.getColumnIndex(KEY_COD_LEY_UVT);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					Integer codAnioUvt = cursor.getInt(codAnioUvtPos);
					Integer inicioRangoUvt = cursor.getInt(inicioRangoUvtPos);
					Integer finRangoUvt = cursor.getInt(finRangoUvtPos);
					Integer codLeyUvt = cursor.getInt(codLeyUvtPos);
					listRangoUVTs.add(new RangoUVT(id,codAnioUvt,inicioRangoUvt,finRangoUvt,codLeyUvt));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listRangoUVTs;
	}
	//endregion
	//region LeyUVT
	public void createLeyUVT(List<LeyUVT> listLeyUVT) {
		// Inserts laws without an existence check, inside one transaction.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_LEY_UVT + " (" +
				KEY_ID + ", " +KEY_NOMBRE_LEY_UVT+") values " +
				"(?, ?);");
		try{
			for (LeyUVT leyUVT : listLeyUVT)
			{
				insert.bindLong(1, leyUVT.get_id());
				insert.bindString(2, leyUVT.getNomLeyUvt());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Changes only the law name for one _id.
	 */
	public void updateLeyUVT(LeyUVT leyUVT){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_LEY_UVT + " set "+KEY_NOMBRE_LEY_UVT+
				"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,leyUVT.getNomLeyUvt());
			update.bindLong(2,leyUVT.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteLeyUVT(LeyUVT leyUVT){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_LEY_UVT+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,leyUVT.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every law; Uvt and RangoUVT rows still refer to the removed ids through CodLeyUvt.
	 */
	public void deleteAllLeyUVT(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_LEY_UVT+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one law for a single id.
	 */
	public List<LeyUVT> fetchLeyUVT(Long id)
	{
		Cursor mCursor = database.query(DATABASE_LEY_UVT, new String[] { KEY_ID, KEY_NOMBRE_LEY_UVT},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToLeyUVT(mCursor);
	}

	/**
	 * Laws that have at least one Uvt row or one RangoUVT row for codAnio, ordered by _id; a law
	 * with neither for that year is left out.
	 */
	public List<LeyUVT> fetchLeyUVTByAnio(Integer codAnio)
	{
		Cursor mCursor = database.query(DATABASE_LEY_UVT, new String[] { KEY_ID, KEY_NOMBRE_LEY_UVT},
				"EXISTS (SELECT "+KEY_COD_LEY_UVT+" FROM "+ DATABASE_UVT +
						" WHERE "+KEY_COD_LEY_UVT+"= " + DATABASE_LEY_UVT+"."+KEY_ID+" AND "+
						KEY_COD_ANIO_UVT+"= " + codAnio + ") OR EXISTS "+
						"(SELECT "+KEY_COD_LEY_UVT+" FROM "+ DATABASE_RANGO_UVT +
						" WHERE "+KEY_COD_LEY_UVT+"= " + DATABASE_LEY_UVT+"."+KEY_ID+" AND "+
						KEY_COD_ANIO_UVT+"= " + codAnio + ")", null, null, null, KEY_ID);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToLeyUVT(mCursor);
	}

	/**
	 * Every law, unordered.
	 */
	public List<LeyUVT> fetchAllLeyUVT()
	{
		Cursor mCursor = database.query(DATABASE_LEY_UVT, new String[] { KEY_ID, KEY_NOMBRE_LEY_UVT},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToLeyUVT(mCursor);
	}

	/**
	 * Reads id and name into LeyUVT objects.
	 */
	private List<LeyUVT> cursorToLeyUVT(Cursor cursor){
		List<LeyUVT> listLeyUVTs = new ArrayList<LeyUVT>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int nomLeyUvtPos = cursor.getColumnIndex(KEY_NOMBRE_LEY_UVT);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String nomLeyUvt = cursor.getString(nomLeyUvtPos);
					listLeyUVTs.add(new LeyUVT(id,nomLeyUvt));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listLeyUVTs;
	}
	// endregion
	//region Festivo
	public void createFestivo(List<Festivo> listFestivo) {
		// Inserts holidays without an existence check, inside one transaction; only id and
		// description are stored.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_FESTIVO + " (" +
				KEY_ID + ", " +KEY_DESCRIPCION+") values " +
				"(?, ?);");
		try{
			for (Festivo festivo : listFestivo)
			{
				insert.bindLong(1, festivo.get_id());
				insert.bindString(2, festivo.getDescripcion());
				insert.executeInsert();
				insert.clearBindings();
			}
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}
	/**
	 * Changes only the description of one _id.
	 */
	public void updateFestivo(Festivo festivo){
		database.beginTransaction();
		SQLiteStatement update = database.compileStatement("update " + DATABASE_FESTIVO + " set "+KEY_DESCRIPCION+
				"=? where "+KEY_ID+"=? ;");
		try{
			update.bindString(1,festivo.getDescripcion());
			update.bindLong(2,festivo.get_id());
			update.execute();
			update.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Removes one holiday by _id.
	 */
	public void deleteFestivo(Festivo festivo){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_FESTIVO+" where "+KEY_ID+"=? ;");
		try{
			insert.bindLong(1,festivo.get_id());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every holiday in one statement.
	 */
	public void deleteAllFestivo(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_FESTIVO+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * A list of at most one holiday for a single id.
	 */
	public List<Festivo> fetchFestivo(Long id)
	{
		Cursor mCursor = database.query(DATABASE_FESTIVO, new String[] { KEY_ID, KEY_DESCRIPCION},
				KEY_ID+"=" + id, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToFestivo(mCursor);
	}

	/**
	 * Every holiday, unordered.
	 */
	public List<Festivo> fetchAllFestivo()
	{
		Cursor mCursor = database.query(DATABASE_FESTIVO, new String[] { KEY_ID, KEY_DESCRIPCION},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToFestivo(mCursor);
	}

	/**
	 * Reads id and description; what the id encodes is not interpreted here.
	 */
	private List<Festivo> cursorToFestivo(Cursor cursor){
		List<Festivo> listFestivos = new ArrayList<Festivo>();
		try {

			if (cursor.getCount() > 0) {
				int idPos = cursor.getColumnIndex(KEY_ID);
				int descripcionPos = cursor.getColumnIndex(KEY_DESCRIPCION);
				while (cursor.isAfterLast() == false) {
					Long id= null;
					id = cursor.getLong(idPos);
					String descripcion = cursor.getString(descripcionPos);
					listFestivos.add(new Festivo(id,descripcion));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listFestivos;
	}
	// endregion
	// region Uso
	public void createUso(Uso uso) {
		// Appends one usage record holding only Parametros; the database assigns _id, and the
		// batch methods below take the rows with the 20 lowest ids.
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("insert into " + DATABASE_USO + " (" +
						KEY_PARAMETROS+") values " +
				"(?);");
		try{

				// A null Parametros makes bindString throw, and the transaction ends without a
				// commit.
				insert.bindString(1, uso.getParametros());
				insert.executeInsert();
				insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Deletes every row whose Parametros equals the given text, so duplicate records go together.
	 */
	public void deleteUso(Uso uso){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_USO+" where "+KEY_PARAMETROS+"=? ;");
		try{
			insert.bindString(1,uso.getParametros());
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public void deleteUsoPrimeros20(){
		database.beginTransaction();
		// Deletes the same 20 rows that fetchUsoPrimeros20 returns, provided no row with a lower
		// _id is added or removed in between; with fewer than 20 rows, all of them go.
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_USO+" where "+KEY_ID+" IN "+
				"( SELECT "+KEY_ID+" FROM "+
				DATABASE_USO+" ORDER BY "+KEY_ID+" ASC LIMIT 20 );");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	/**
	 * Clears every usage record in one statement.
	 */
	public void deleteAllUsos(){
		database.beginTransaction();
		SQLiteStatement insert = database.compileStatement("delete from "+DATABASE_USO+" ;");
		try{
			insert.execute();
			insert.clearBindings();
			database.setTransactionSuccessful();
		}finally{
			database.endTransaction();
		}
	}

	public List<Uso> fetchUsoPrimeros20()
	{
		// LIMIT 20 is appended through the ordering argument, which ends up at the tail of the
		// generated statement.
		Cursor mCursor = database.query(DATABASE_USO, new String[] { KEY_PARAMETROS},
				null, null, null, null, KEY_ID+" ASC LIMIT 20");
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUso(mCursor);
	}

	/**
	 * Every usage record, unordered; only Parametros is selected, so _id is not returned to the
	 * caller.
	 */
	public List<Uso> fetchAllUso()
	{
		Cursor mCursor = database.query(DATABASE_USO, new String[] { KEY_PARAMETROS},
				null, null, null, null, null);
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return cursorToUso(mCursor);
	}

	/**
	 * Builds Uso objects from the single Parametros column; an empty cursor gives an empty list.
	 */
	private List<Uso> cursorToUso(Cursor cursor){
		List<Uso> listUso = new ArrayList<Uso>();
		try {

			if (cursor.getCount() > 0) {
				int parametrosPos = cursor.getColumnIndex(KEY_PARAMETROS);
				while (cursor.isAfterLast() == false) {
					String parametros= null;
					parametros = cursor.getString(parametrosPos);
					listUso.add(new Uso(parametros));
					cursor.moveToNext();
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			cursor.close();
		}
		return listUso;
	}
	// endregion
}

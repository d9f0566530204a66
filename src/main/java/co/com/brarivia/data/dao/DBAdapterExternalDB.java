/*
 * Gives read-write access to an existing SQLite file at a caller-supplied path, in two styles over
 * one open database. Generic methods hand any registered entity to cupboard, which uses the
 * object's class to pick the table and, for create and delete, its _id to pick the row. Per-table
 * methods build ContentValues by hand. The create methods for keyed tables query by id, then
 * update the row when it is found or insert it otherwise. The link tables SeccionNoticia and
 * NoticiaMedio insert a pair only when it is absent. Where clauses are built by concatenating id
 * values into the SQL text.
 */
package co.com.brarivia.data.dao;

import static nl.qbusict.cupboard.CupboardFactory.cupboard;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import co.com.brarivia.entities.Medio;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.NoticiaMedio;
import co.com.brarivia.entities.Publicidad;
import co.com.brarivia.entities.Seccion;
import co.com.brarivia.entities.SeccionNoticia;
import co.com.brarivia.entities.Usuario;

import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

public class DBAdapterExternalDB {

    /**
     * Id column of the keyed tables; cupboard also maps an entity's _id field to a column of this
     * name.
     */
    public static final String KEY_ID = "_id";


    // Se define los campos de la tabla seccion
    public static final String DATABASE_SECCION = "Seccion";
    public static final String KEY_NOMBRE = "Nombre";
    public static final String KEY_TIPO = "Tipo";
    public static final String KEY_NOTIFICAR = "Notificar";
    /**
     * The Noticia table uses this same constant, so both tables store visibility in a column named
     * Publica.
     */
    public static final String KEY_ES_PUBLICA = "Publica";
    public static final String KEY_TIENE_ACCESO = "TieneAcceso";
    public static final String KEY_FECHA_ULTIMO_ELEMENTO = "FechaUltimoElemento";


    // Se define los campos de la tabla Usuario
    public static final String DATABASE_USUARIO = "Usuario";
    public static final String KEY_CORREO = "Correo";
    public static final String KEY_CLAVE = "Clave";


    // se define los campos de la tabla Noticia
    public static final String DATABASE_NOTICIA = "Noticia";
    public static final String KEY_TITULO = "Titulo";
    public static final String KEY_RESUMEN = "Resumen";
    public static final String KEY_URL_IMAGEN_GRANDE = "UrlImagenGrande";
    public static final String KEY_URL_IMAGEN_MINI = "UrlImagenMini";
    public static final String KEY_ALTIMAGEN = "AltImagen";
    public static final String KEY_FECHA = "Fecha";
    public static final String KEY_URL_COMPARTIR = "UrlCompartir";
    /**
     * Also serves as the description column of the Medio table.
     */
    public static final String KEY_DESCRIPCION = "Descripcion";
    public static final String KEY_GUARDADA = "Guardada";


    // se define los campos de la tabla SeccionNoticia
    public static final String DATABASE_SECCION_NOTICIA = "SeccionNoticia";
    public static final String KEY_COD_SECCION = "CodSeccion";
    public static final String KEY_COD_NOTICIA = "CodNoticia";


    // se define los campos de la tabla NoticiaMedio
    public static final String DATABASE_NOTICIA_MEDIO = "NoticiaMedio";
    public static final String KEY_COD_MEDIO = "CodMedio";


    // Se define los campos de la tabla Publicidad
    public static final String DATABASE_PUBLICIDAD = "Publicidad";
    public static final String KEY_URL_BANNER = "UrlBanner";
    public static final String KEY_URL_DESTINO = "UrlDestino";
    public static final String KEY_CONTADOR_VISITAS = "ContadorVisitas";
    public static final String KEY_ANCHO = "Ancho";
    public static final String KEY_ALTO = "Alto";


    // Se define los campos de la tabla Medio
    public static final String DATABASE_MEDIO = "Medio";
    public static final String KEY_URL_MEDIO = "UrlMedio";
    public static final String KEY_TIPO_MEDIO = "TipoMedio";

    // Database fields
    public SQLiteDatabase database;

    /**
     * Flag 0 opens the file read-write without create-if-missing, so the file must already exist
     * or openDatabase throws.
     */
    public DBAdapterExternalDB(String pExternalDBPath) {

        database = SQLiteDatabase.openDatabase(pExternalDBPath, null,0);


        // Registration is made on cupboard's shared global instance, so every cupboard() call in
        // the process, including the generic methods below, knows these seven entity classes.
        CupboardFactory.cupboard().register(Seccion.class);
        CupboardFactory.cupboard().register(Noticia.class);
        CupboardFactory.cupboard().register(SeccionNoticia.class);
        CupboardFactory.cupboard().register(Medio.class);
        CupboardFactory.cupboard().register(NoticiaMedio.class);
        CupboardFactory.cupboard().register(Publicidad.class);
        CupboardFactory.cupboard().register(Usuario.class);

    }

    /**
     * Cupboard inserts when the entity's _id is null and otherwise writes the row with that _id;
     * the row id is returned.
     */
    public <T> Long create(T pObject) {

        return cupboard().withDatabase(database).put(pObject);
    }

    /**
     * Deletes by the entity's _id and reports whether a row was removed.
     */
    public <T> Boolean delete(T pObject) {

        return cupboard().withDatabase(database).delete(pObject);
    }

    /**
     * pObject only picks the table. pWhere uses ? placeholders bound in order to pArgs, and the
     * number of deleted rows is returned.
     */
    public <T> int deleteWithArgs(T pObject, String pWhere, String...pArgs) {

        return cupboard().withDatabase(database).delete(pObject.getClass(),pWhere, pArgs);
    }

    /**
     * Returns the first row of the entity's table as an entity, or null when the table is empty.
     */
    public <T> Object fetchSingle(T pObject) {

        return cupboard().withDatabase(database).query(pObject.getClass()).get();
    }

    /**
     * Only the first match is returned, even when several rows satisfy pSelection.
     */
    public <T> Object fetchSingleWithArgs(T pObject, String pSelection, String...pArgs) {

        return cupboard().withDatabase(database).query(pObject.getClass()).withSelection(pSelection,pArgs).get();
    }

    /**
     * Returns every matching row, or an empty list when none match; callers cast the elements back
     * to the entity class.
     */
    public <T> List<?> fetchAllWithArgs(T pObject,String pWhere, String...pArgs) {

        return cupboard().withDatabase(database).query(pObject.getClass()).withSelection(pWhere,pArgs).list();
    }

    public <T> List<?> fetchAll(T pObject) {

        return cupboard().withDatabase(database).query(pObject.getClass()).list();
    }


    /**
     * Returns null when no row has that id.
     */
    public <T> Object fetchSingleById(T pObject, Long pId) {

        return cupboard().withDatabase(database).query(pObject.getClass()).byId(pId).get();
    }



    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla Noticia
    // ---------------------------------------------------------------------------
    public long createNoticia(Long nId, String nTitulo, String nResumen, String nUrlImagenGrande,  String nUrlImagenMini, String nAltImagen
            , String nFecha, String nUrlCompartir, String nPublica, String nGuardada) {

        ContentValues initialValues = createContentValuesNoticia(nId, nTitulo, nResumen, nUrlImagenGrande, nUrlImagenMini, nAltImagen
                , nFecha, nUrlCompartir, nPublica, nGuardada);

        // Upsert by id. The update path writes every column except Guardada, so re-creating an
        // existing story keeps its saved flag, and it returns the number of rows updated. The
        // insert path returns the new row id, or -1 on failure. A null nId produces _id=null,
        // which matches no row, so that call takes the insert path.
        Cursor mCursor = fetchNoticia(nId);
        try {
            if (mCursor.getCount() > 0)
                return updateNoticia(nId, nTitulo, nResumen, nUrlImagenGrande, nUrlImagenMini, nAltImagen
                        , nFecha, nUrlCompartir, nPublica);
            else
                return database.insert(DATABASE_NOTICIA, null, initialValues);
        } finally {
            // Closed in finally so the cursor is released on both return paths.
            mCursor.close();
        }
    }


    // Metodo para consultar un Noticia por su id
    private Cursor fetchNoticia(Long nId) {

        Cursor mCursor = database.query(DATABASE_NOTICIA, new String[]{KEY_ID, KEY_TITULO, KEY_RESUMEN, KEY_URL_IMAGEN_GRANDE,  KEY_URL_IMAGEN_MINI, KEY_ALTIMAGEN
                , KEY_FECHA, KEY_URL_COMPARTIR, KEY_ES_PUBLICA, KEY_GUARDADA}, KEY_ID + "=" + nId, null,
                null, null, null);

        // moveToFirst positions on the first row, or leaves an empty cursor when nothing matches.
        // The cursor stays open and the caller owns it and must close it, as the create methods do
        // in their finally blocks.
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para actualizar un Noticia por su id
    private long updateNoticia(Long nId, String nTitulo, String nResumen, String nUrlImagenGrande,  String nUrlImagenMini, String nAltImagen
            , String nFecha, String nUrlCompartir, String nPublica) {

        ContentValues args = new ContentValues();

        args.put(KEY_TITULO, nTitulo);
        args.put(KEY_RESUMEN, nResumen);
        args.put(KEY_FECHA, nFecha);
        args.put(KEY_ALTIMAGEN, nAltImagen);
        args.put(KEY_URL_IMAGEN_GRANDE, nUrlImagenGrande);
        args.put(KEY_URL_IMAGEN_MINI, nUrlImagenMini);
        args.put(KEY_URL_COMPARTIR, nUrlCompartir);
        args.put(KEY_ES_PUBLICA, nPublica);

        // Updates the matching row; returns 1 for an existing id and 0 when no row matches.
        return database.update(DATABASE_NOTICIA, args, KEY_ID + "=" + nId, null);

    }


    // Metodo para actualizar las noticia favoritas
    private long updateNoticia(Long nId, String nGuardada) {

        ContentValues args = new ContentValues();

        // Only Guardada changes; every other column of the row keeps its value.
        args.put(KEY_GUARDADA, nGuardada);

        return database.update(DATABASE_NOTICIA, args, KEY_ID + "=" + nId, null);

    }

    // Metodo para eliminar un Noticia por su id
    public long deleteNoticia(Integer nId) {

        // Returns the number of rows removed, 0 when the id is absent; links in SeccionNoticia and
        // NoticiaMedio are removed by their own delete methods.
        return database.delete(DATABASE_NOTICIA, KEY_ID + "=" + nId, null);
    }


    // Metodo para crear el PContentValue de Noticia
    private ContentValues createContentValuesNoticia(Long nId, String nTitulo, String nResumen, String nUrlImagenGrande,  String nUrlImagenMini, String nAltImagen
            , String nFecha, String nUrlCompartir, String nPublica, String nGuardada) {


        ContentValues PContentValue = new ContentValues();
        // The insert sets _id explicitly, so the stored row keeps the caller's id instead of one
        // assigned by the database.
        PContentValue.put(KEY_ID, nId);
        PContentValue.put(KEY_TITULO, nTitulo);
        PContentValue.put(KEY_RESUMEN, nResumen);
        PContentValue.put(KEY_FECHA, nFecha);
        PContentValue.put(KEY_ALTIMAGEN, nAltImagen);
        PContentValue.put(KEY_URL_IMAGEN_GRANDE, nUrlImagenGrande);
        PContentValue.put(KEY_URL_IMAGEN_MINI, nUrlImagenMini);
        PContentValue.put(KEY_URL_COMPARTIR, nUrlCompartir);
        PContentValue.put(KEY_ES_PUBLICA, nPublica);
        PContentValue.put(KEY_GUARDADA, nGuardada);

        return PContentValue;
    }


    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla Seccion
    // ---------------------------------------------------------------------------
    public long createSeccion(Integer nCodSeccion, String nNombre, String nTipo, Integer nNotificar, Integer nPublica, Integer nTieneAcceso, String nFechaUltimoElemento) {

        ContentValues initialValues = createContentValuesSeccion(nCodSeccion, nNombre, nTipo, nNotificar, nPublica, nTieneAcceso, nFechaUltimoElemento);

        Cursor mCursor = fetchSeccion(nCodSeccion);
        try {
            // Same upsert shape as createNoticia, but the update writes only Nombre and Publica.
            // Tipo, Notificar, TieneAcceso and FechaUltimoElemento are set only on first insert
            // and otherwise keep their stored values.
            if (mCursor.getCount() > 0)
                return updateSeccion(nCodSeccion, nNombre, nPublica);
            else
                return database.insert(DATABASE_SECCION, null, initialValues);
        } finally {
            mCursor.close();
        }
    }


    // Metodo para consultar una seccion por su id
    private Cursor fetchSeccion(Integer nCodSeccion) {

        // Reads a subset of columns; createSeccion reads only the row count.
        Cursor mCursor = database.query(DATABASE_SECCION, new String[]{KEY_ID, KEY_NOMBRE, KEY_NOTIFICAR, KEY_ES_PUBLICA, KEY_TIENE_ACCESO}, KEY_ID + "=" + nCodSeccion, null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para editar una seccion por su id
    private long updateSeccion(Integer nCodSeccion, String nNombre, Integer nPublica) {

        ContentValues args = new ContentValues();

        args.put(KEY_NOMBRE, nNombre);
        args.put(KEY_ES_PUBLICA, nPublica);

        return database.update(DATABASE_SECCION, args, KEY_ID + "=" + nCodSeccion, null);

    }


    // Metodo para editar la notificacion
    private long updateSeccion(Integer nCodSeccion, Integer nNotificar) {

        ContentValues args = new ContentValues();

        // The overload is chosen by argument types: (Integer, Integer) writes only Notificar,
        // while (Integer, String, Integer) updates the name and visibility.
        args.put(KEY_NOTIFICAR, nNotificar);

        return database.update(DATABASE_SECCION, args, KEY_ID + "=" + nCodSeccion, null);

    }

    // Metodo para editar el acceso
    private long updateAccesoSeccion(Integer nCodSeccion, Integer nTieneAcceso) {

        ContentValues args = new ContentValues();

        // Changes only TieneAcceso for the given section.
        args.put(KEY_TIENE_ACCESO, nTieneAcceso);

        return database.update(DATABASE_SECCION, args, KEY_ID + "=" + nCodSeccion, null);

    }



    // Metodo para eliminar una Seccion por su id
    public long deleteSeccion(Integer nCodSeccion) {

        // Removes the section row only; its links are removed separately through
        // deleteSeccionNoticia.
        return database.delete(DATABASE_SECCION, KEY_ID + "=" + nCodSeccion, null);
    }


    // Metodo para crear el PContentValue de Seccion
    private ContentValues createContentValuesSeccion(Integer nCodSeccion, String nNombre, String nTipo, Integer nNotificar, Integer nPublica, Integer nTieneAcceso, String nFechaUltimoElemento) {
        ContentValues PContentValue = new ContentValues();
        PContentValue.put(KEY_ID, nCodSeccion);
        PContentValue.put(KEY_NOMBRE, nNombre);
        PContentValue.put(KEY_TIPO, nTipo);
        PContentValue.put(KEY_NOTIFICAR, nNotificar);
        PContentValue.put(KEY_ES_PUBLICA, nPublica);
        PContentValue.put(KEY_TIENE_ACCESO, nTieneAcceso);
        PContentValue.put(KEY_FECHA_ULTIMO_ELEMENTO, nFechaUltimoElemento);

        return PContentValue;
    }

    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla SeccionNoticia
    // ---------------------------------------------------------------------------
    public long createSeccionNoticia(Long nCodSeccion, Long nCodNoticia) {

        ContentValues initialValues = createContentValuesSeccionNoticia(nCodSeccion, nCodNoticia);

        Cursor mCursor = fetchSingleSeccionNoticia(nCodSeccion, nCodNoticia);
        try {
            // The pair is the key: a row is inserted only when this exact (CodSeccion, CodNoticia)
            // pair is missing. A duplicate returns 0 instead of a row id, and a failed insert
            // returns -1.
            if (mCursor.getCount() == 0)
                return database.insert(DATABASE_SECCION_NOTICIA, null, initialValues);
            else
                return 0;
        } finally {
            mCursor.close();
        }

    }

    // Metodo para consultar una seccion noticia por su id noticia y id seccion
    private Cursor fetchSingleSeccionNoticia(Long nCodSeccion, Long  nCodNoticia) {

        // Both ids must match: CodSeccion 3 and CodNoticia 7 give the clause CodSeccion=3 and
        // CodNoticia=7.
        Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[]{KEY_COD_SECCION, KEY_COD_NOTICIA}, KEY_COD_SECCION + "=" + nCodSeccion + " and " + KEY_COD_NOTICIA + "=" + nCodNoticia, null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para consultar las seccionNoticias de una seccion
    @SuppressWarnings("unused")

    private Cursor fetchSeccionNoticia(Integer nCodSeccion) {

        // Selects every link of one section, positioned on the first row; the caller must close
        // the cursor.
        Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[]{KEY_COD_SECCION, KEY_COD_NOTICIA}, KEY_COD_SECCION + "=" + nCodSeccion, null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para consultar todas las seccionNoticias
    @SuppressWarnings("unused")
    private Cursor fetchAllSeccionNoticia() {

        // A null selection returns every link in the table.
        Cursor mCursor = database.query(DATABASE_SECCION_NOTICIA, new String[]{KEY_COD_SECCION, KEY_COD_NOTICIA}, null , null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }


    // Metodo para eliminar una seccion noticia por su id seccion y id noticia
    public long deleteSingleSeccionNoticia(Integer nCodSeccion, Integer nCodNoticia) {

        // Removes one link; the related Seccion and Noticia rows are untouched.
        return database.delete(DATABASE_SECCION_NOTICIA, KEY_COD_SECCION + "=" + nCodSeccion + " and " + KEY_COD_NOTICIA + "=" + nCodNoticia, null);
    }

    // Metodo para eliminar las seccion noticia por su seccion
    public long deleteSeccionNoticia(Integer nCodSeccion) {

        // Removes every link of one section and returns how many rows went.
        return database.delete(DATABASE_SECCION_NOTICIA, KEY_COD_SECCION + "=" + nCodSeccion, null);
    }

    // Metodo para eliminar las seccion noticia por su noticia
    public long deleteNoticaSeccionNoticia(Integer nCodNotica) {
        // Removes every link of one story across all sections.
        return database.delete(DATABASE_SECCION_NOTICIA, KEY_COD_NOTICIA + "=" + nCodNotica, null);
    }




    // Metodo para crear el PContentValue de Seccion Noticia
    private ContentValues createContentValuesSeccionNoticia(Long nCodSeccion, Long nCodNoticia) {
        ContentValues PContentValue = new ContentValues();
        PContentValue.put(KEY_COD_SECCION, nCodSeccion);
        PContentValue.put(KEY_COD_NOTICIA, nCodNoticia);

        return PContentValue;
    }


    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla Usuario
    // ---------------------------------------------------------------------------
    public long createUsuario(String nNombre, String nCorreo, String nClave) {

        ContentValues initialValues = createContentValuesUsuario(nNombre, nCorreo, nClave);

        Cursor mCursor = fetchUsuario();
        try {
            // The table is treated as holding a single user: any existing row, whatever its
            // contents, sends the call to updateUsuario instead of inserting a second row.
            if (mCursor.getCount() > 0)
                return updateUsuario(nNombre, nCorreo, nClave);
            else
                return database.insert(DATABASE_USUARIO, null, initialValues);
        } finally {
            mCursor.close();
        }
    }

    // Metodo para consultar el usuario
    private Cursor fetchUsuario() {

        Cursor mCursor = database.query(DATABASE_USUARIO, new String[]{KEY_ID, KEY_NOMBRE, KEY_CORREO, KEY_CLAVE}, null, null, null,
                null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para editar un usuario
    private long updateUsuario(String nNombre, String nCorreo, String nClave) {

        ContentValues args = new ContentValues();

        args.put(KEY_NOMBRE, nNombre);
        args.put(KEY_CORREO, nCorreo);
        args.put(KEY_CLAVE, nClave);

        // The update targets only the row with _id 1, regardless of which row fetchUsuario found.
        return database.update(DATABASE_USUARIO, args, KEY_ID + " = 1", null);

    }


    // Metodo para eliminar los usuarios
    public long deleteUsuario() {

        // A null where clause deletes every row; the count of removed rows is returned.
        return database.delete(DATABASE_USUARIO, null, null);
    }

    // Metodo para crear el PContentValue de Usuario
    private ContentValues createContentValuesUsuario(String nNombre, String nCorreo, String nClave) {
        ContentValues PContentValue = new ContentValues();
        // No _id is put here, so the insert leaves the id for the database to assign.
        PContentValue.put(KEY_NOMBRE, nNombre);
        PContentValue.put(KEY_CORREO, nCorreo);
        PContentValue.put(KEY_CLAVE, nClave);

        return PContentValue;
    }


    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla Publicidad
    // ---------------------------------------------------------------------------
    public long createPublicidad(Integer nId, String nUrlBanner, String nUrlDestino, Integer nContadorVisitas, Integer nAncho, Integer nAlto) {

        ContentValues initialValues = createContentValuesPublicidad(nId, nUrlBanner, nUrlDestino, nContadorVisitas, nAncho, nAlto);

        Cursor mCursor = fetchPublicidad(nId);
        try {
            // Upsert by id. The update path leaves ContadorVisitas untouched, so a stored visit
            // count survives a re-create, and nContadorVisitas matters only on first insert.
            if (mCursor.getCount() > 0)
                return updatePublicidad(nId, nUrlBanner, nUrlDestino, nAncho, nAlto);
            else
                return database.insert(DATABASE_PUBLICIDAD, null, initialValues);
        } finally {
            mCursor.close();
        }
    }

    // Metodo para consultar toda la publicidad
    @SuppressWarnings("unused")
    private Cursor fetchPublicidad() {

        // This no-argument overload reads every advertising row, not just one.
        Cursor mCursor = database.query(DATABASE_PUBLICIDAD, new String[]{KEY_ID, KEY_URL_BANNER, KEY_URL_DESTINO, KEY_CONTADOR_VISITAS, KEY_ANCHO, KEY_ALTO}, null, null, null,
                null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para consultar una publicidad por su id
    private Cursor fetchPublicidad(Integer nId) {

        Cursor mCursor = database.query(DATABASE_PUBLICIDAD, new String[]{KEY_ID, KEY_URL_BANNER, KEY_URL_DESTINO, KEY_CONTADOR_VISITAS, KEY_ANCHO, KEY_ALTO}, KEY_ID + "=" + nId, null, null,
                null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para editar una publicidad
    private long updatePublicidad(Integer nId, String nUrlBanner, String nUrlDestino, Integer nAncho, Integer nAlto) {

        ContentValues args = new ContentValues();

        args.put(KEY_URL_BANNER, nUrlBanner);
        args.put(KEY_URL_DESTINO, nUrlDestino);
        args.put(KEY_ANCHO, nAncho);
        args.put(KEY_ALTO, nAlto);

        // Returns the number of rows updated, 0 when no row has that id.
        return database.update(DATABASE_PUBLICIDAD, args, KEY_ID + " = " + nId, null);

    }

    // Metodo para eliminar una publicidad por su id
    public long deletePublicidad(Integer nId) {

        // Returns the number of rows removed, 0 when the id is absent.
        return database.delete(DATABASE_PUBLICIDAD, KEY_ID + "=" + nId, null);
    }

    // Metodo para crear el PContentValue de Publicidad
    private ContentValues createContentValuesPublicidad(Integer nId, String nUrlBanner, String nUrlDestino, Integer nContadorVisitas, Integer nAncho, Integer nAlto) {
        ContentValues PContentValue = new ContentValues();

        PContentValue.put(KEY_ID, nId);
        PContentValue.put(KEY_URL_BANNER, nUrlBanner);
        PContentValue.put(KEY_URL_DESTINO, nUrlDestino);
        PContentValue.put(KEY_CONTADOR_VISITAS, nContadorVisitas);
        PContentValue.put(KEY_ANCHO, nAncho);
        PContentValue.put(KEY_ALTO, nAlto);

        return PContentValue;
    }


    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla Medio
    // ---------------------------------------------------------------------------
    public long createMedio(Integer nId, String nUrlMedio, String nDescripcion, String nTipoMedio) {

        ContentValues initialValues = createContentValuesMedio(nId, nUrlMedio, nDescripcion, nTipoMedio);

        Cursor mCursor = fetchMedio(nId);

        try {
            // Unlike the other upserts, the update path rewrites every non-key column, so an
            // existing media row ends up with the same values a fresh insert would give.
            if (mCursor.getCount() > 0)
                return updateMedio(nId, nUrlMedio, nDescripcion, nTipoMedio);
            else
                return database.insert(DATABASE_MEDIO, null, initialValues);
        } finally {
            mCursor.close();
        }
    }

    // Metodo para consultar un medio por su id
    private Cursor fetchMedio(Integer nId) {

        Cursor mCursor = database.query(DATABASE_MEDIO, new String[]{KEY_ID, KEY_URL_MEDIO, KEY_DESCRIPCION, KEY_TIPO_MEDIO}, KEY_ID + "=" + nId, null, null,
                null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para editar un medio por su id
    private long updateMedio(Integer nId, String nUrlMedio, String nDescripcion, String nTipoMedio ) {

        ContentValues args = new ContentValues();

        args.put(KEY_URL_MEDIO, nUrlMedio);
        args.put(KEY_DESCRIPCION, nDescripcion);
        args.put(KEY_TIPO_MEDIO, nTipoMedio);

        return database.update(DATABASE_MEDIO, args, KEY_ID + "=" + nId, null);

    }


    // Metodo para eliminar un medio por su id
    public long deleteMedio(Integer nId) {

        // Removes the media row only; its links are removed through deleteMedioNoticiaMedio.
        return database.delete(DATABASE_MEDIO, KEY_ID + "=" + nId, null);
    }

    // Metodo para crear el PContentValue de Medio
    private ContentValues createContentValuesMedio(Integer nId, String nUrlMedio, String nDescripcion, String nTipoMedio) {
        ContentValues PContentValue = new ContentValues();
        PContentValue.put(KEY_ID, nId);
        PContentValue.put(KEY_URL_MEDIO, nUrlMedio);
        PContentValue.put(KEY_DESCRIPCION, nDescripcion);
        PContentValue.put(KEY_TIPO_MEDIO, nTipoMedio);

        return PContentValue;
    }


    // ---------------------------------------------------------------------------
    // Metodos crud para la tabla NoticiaMedio
    // ---------------------------------------------------------------------------
    public long createNoticiaMedio(Integer nCodNoticia, Integer nCodMedio) {

        ContentValues initialValues = createContentValuesNoticiaMedio(nCodNoticia, nCodMedio);

        Cursor mCursor = fetchSingleNoticiaMedio(nCodNoticia, nCodMedio);
        try
        {
            // Same pair-as-key insert as createSeccionNoticia: it returns the new row id, -1 on
            // insert failure, or 0 when the link already exists.
            if (mCursor.getCount() == 0)
                return database.insert(DATABASE_NOTICIA_MEDIO, null, initialValues);
            else
                return 0;
        }
        finally
        {
            mCursor.close();
        }

    }


    // Metodo para consultar una noticia medio por su id noticia y id medio
    private Cursor fetchSingleNoticiaMedio(Integer nCodNoticia, Integer nCodMedio) {

        // CodNoticia 7 and CodMedio 2 give the clause CodNoticia=7 and CodMedio=2. A null id
        // yields =null, which matches nothing, so the pair counts as missing.
        Cursor mCursor = database.query(DATABASE_NOTICIA_MEDIO, new String[]{KEY_COD_NOTICIA, KEY_COD_MEDIO}, KEY_COD_NOTICIA + "=" + nCodNoticia + " and " + KEY_COD_MEDIO + "=" + nCodMedio, null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para consultar los medios de una noticia
    @SuppressWarnings("unused")

    private Cursor fetchNoticiaMedio(Integer nCodNoticia) {

        // Selects every media link of one story; the caller must close the cursor.
        Cursor mCursor = database.query(DATABASE_NOTICIA_MEDIO, new String[]{KEY_COD_NOTICIA, KEY_COD_MEDIO}, KEY_COD_NOTICIA + "=" + nCodNoticia, null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }

    // Metodo para consultar todas las noticiaMedio
    @SuppressWarnings("unused")
    private Cursor fetchAllNoticiaMedio() {

        // A null selection returns every link in the table.
        Cursor mCursor = database.query(DATABASE_NOTICIA_MEDIO, new String[]{KEY_COD_NOTICIA, KEY_COD_MEDIO}, null , null,
                null, null, null);

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;

    }



    // Metodo para eliminar una noticia medio por su id noticia y id medio
    public long deleteSingleNoticiaMedio(Integer nCodNoticia, Integer nCodMedio) {

        // Removes one link; the Noticia and Medio rows themselves are untouched.
        return database.delete(DATABASE_NOTICIA_MEDIO, KEY_COD_NOTICIA + "=" + nCodNoticia + " and " + KEY_COD_MEDIO + "=" + nCodMedio, null);
    }

    // Metodo para eliminar las noticia medio por su noticia
    public long deleteNoticiaMedio(Integer nCodNoticia) {

        // Removes every media link of one story and returns how many rows went.
        return database.delete(DATABASE_NOTICIA_MEDIO, KEY_COD_NOTICIA + "=" + nCodNoticia, null);
    }


    // Metodo para eliminar las noticia medio por su medio
    public long deleteMedioNoticiaMedio(Integer nCodMedio) {
        // Removes every link that points at one media row, across all stories.
        return database.delete(DATABASE_NOTICIA_MEDIO, KEY_COD_MEDIO + "=" + nCodMedio, null);
    }

    // Metodo para crear el PContentValue de Noticia Medio
    private ContentValues createContentValuesNoticiaMedio(Integer nCodNoticia, Integer nCodMedio) {
        ContentValues PContentValue = new ContentValues();
        PContentValue.put(KEY_COD_NOTICIA, nCodNoticia);
        // No _id is included; the row is identified only by this pair.
        PContentValue.put(KEY_COD_MEDIO, nCodMedio);

        return PContentValue;
    }



}

/*
 * Defines the app's local SQLite store through the Cupboard library: a static block registers
 * every entity class, and the SQLiteOpenHelper callbacks build the tables from those registrations
 * and seed default Configuracion rows. onCreate runs when the database file does not yet exist.
 * onUpgrade runs when the stored version is lower than DATABASE_VERSION and rebuilds everything
 * from scratch, so local data does not survive a version change. Both callbacks write the same
 * seven defaults.
 */
package co.com.brarivia.data.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import co.com.brarivia.entities.AnioUVT;
import co.com.brarivia.entities.Configuracion;
import co.com.brarivia.entities.Empresa;
import co.com.brarivia.entities.EventoCabecera;
import co.com.brarivia.entities.EventoDetalle;
import co.com.brarivia.entities.Festivo;
import co.com.brarivia.entities.Indicador;
import co.com.brarivia.entities.InteresMoratorio;
import co.com.brarivia.entities.LeyUVT;
import co.com.brarivia.entities.Medio;
import co.com.brarivia.entities.Noticia;
import co.com.brarivia.entities.NoticiaMedio;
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

import nl.qbusict.cupboard.CupboardFactory;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "database.db";
    /**
     * Raising this number makes onUpgrade run on existing installs at the next open, so a device
     * on version 6 loses all its rows when the code moves to 7.
     */
    private static final int DATABASE_VERSION = 7;

    static {
        // Registration happens once at class load, before any constructor or callback can run, so
        // createTables and dropAllTables see all 27 classes; a class missing here gets no table.
        CupboardFactory.cupboard().register(Seccion.class);
        CupboardFactory.cupboard().register(Noticia.class);
        CupboardFactory.cupboard().register(SeccionNoticia.class);
        CupboardFactory.cupboard().register(Medio.class);
        CupboardFactory.cupboard().register(NoticiaMedio.class);
        CupboardFactory.cupboard().register(Publicidad.class);
        CupboardFactory.cupboard().register(Usuario.class);
        CupboardFactory.cupboard().register(Configuracion.class);
        CupboardFactory.cupboard().register(Indicador.class);
        CupboardFactory.cupboard().register(Reciente.class);
        CupboardFactory.cupboard().register(InteresMoratorio.class);
        CupboardFactory.cupboard().register(TipoRepeticion.class);
        CupboardFactory.cupboard().register(TipoPersoneria.class);
        CupboardFactory.cupboard().register(TipoAviso.class);
        CupboardFactory.cupboard().register(TipoEvento.class);
        CupboardFactory.cupboard().register(TipoIdentificacion.class);
        CupboardFactory.cupboard().register(Obligacion.class);
        CupboardFactory.cupboard().register(Empresa.class);
        CupboardFactory.cupboard().register(EventoDetalle.class);
        CupboardFactory.cupboard().register(AnioUVT.class);
        CupboardFactory.cupboard().register(Uvt.class);
        CupboardFactory.cupboard().register(RedondeoUVT.class);
        CupboardFactory.cupboard().register(Festivo.class);
        CupboardFactory.cupboard().register(EventoCabecera.class);
        CupboardFactory.cupboard().register(RangoUVT.class);
        CupboardFactory.cupboard().register(LeyUVT.class);
        CupboardFactory.cupboard().register(Uso.class);
    }

    /**
     * Passes a null cursor factory so the platform default cursor is used; the helper opens the
     * database file only on first read or write access.
     */
    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables must exist before the puts below, which insert Configuracion rows into the table
        // built from its registration.
        CupboardFactory.cupboard().withDatabase(db).createTables();

        // Every setting is stored as text, so numbers and flags such as "5", "0" and "true" must
        // be parsed by whoever reads them.
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("TiempoActualización","5"));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("VisualizacionCalendario",String.valueOf(0)));
        // The date default is text in yyyy-MM-dd HH:mm:ss form.
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("UltimaFechaEvento","2012-01-01 00:00:00"));

        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("TutorialCalendario","true"));

        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("NotificarNoticias","true"));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("NotificarObligaciones","true"));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("DiasNotificarObligaciones","1"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping covers only registered tables; recreating and then seeding mirrors onCreate, so
        // any change to the default rows must be made in both methods.
        CupboardFactory.cupboard().withDatabase(db).dropAllTables();
        CupboardFactory.cupboard().withDatabase(db).createTables();

        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("TiempoActualización","5"));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("VisualizacionCalendario",String.valueOf(0)));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("UltimaFechaEvento","2012-01-01 00:00:00"));

        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("TutorialCalendario","true"));

        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("NotificarNoticias","true"));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("NotificarObligaciones","true"));
        CupboardFactory.cupboard().withDatabase(db).put(new Configuracion("DiasNotificarObligaciones","1"));
    }
}

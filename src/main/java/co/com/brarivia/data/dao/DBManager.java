/*
 * Lazily creates and caches one DBAdapter and one DBAdapterExternalDB in static fields, so every
 * caller after the first shares the same instance.
 */
package co.com.brarivia.data.dao;

import android.app.Activity;

public class DBManager {

    private static DBAdapter cnData=null;
    private static DBAdapterExternalDB dbData=null;

    public static DBAdapter getInstance(Activity activity) {

        if(cnData==null)
        {
            cnData=new DBAdapter(activity);
            cnData.open();
        }

        return cnData;
    }

    public static DBAdapterExternalDB getInstance(String nombreBD) {

        if(dbData==null)
        {
            // The database name only matters on the first call.
            dbData=new DBAdapterExternalDB(nombreBD);
        }

        return dbData;
    }
}

/*
 * Wraps one private SharedPreferences file as a process-wide singleton offering string get, set
 * and clear.
 */
package co.com.brarivia.data.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class SamplePreferences {
    private static SamplePreferences preferences;
    private static String preferences_name="co.com.brarivia.preferences.sample";
    SharedPreferences mSharedPreferences;
    private SamplePreferences(Context context){
        mSharedPreferences = context.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls ignore the
     * context they pass.
     */
    public static synchronized SamplePreferences getPreferences(Context context){
        if(preferences == null){
            preferences = new SamplePreferences(context);
        }
        return preferences;
    }

    public void borrarPreferencias() {
        // commit writes to disk before returning, blocking the calling thread.
        mSharedPreferences.edit().clear().commit();
    }

    public void setElement(String _key, String _value) {
        mSharedPreferences.edit().putString(_key, _value).commit();
    }

    public String getElement(String _key) {
        // Returns null when the key was never set or has been cleared.
        return mSharedPreferences.getString(_key, null);
    }

}

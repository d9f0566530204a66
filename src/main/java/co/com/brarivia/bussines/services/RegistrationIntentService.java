/*
 * Runs on an IntentService worker thread. onHandleIntent asks InstanceID for a token under the
 * sender id resource and records the outcome in the default SharedPreferences. It broadcasts
 * REGISTRATION_COMPLETE locally whether or not a token was obtained, and the intent carries the
 * token under TokenObtenido only on success.
 */
package co.com.brarivia.bussines.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import co.com.brarivia.R;
import co.com.brarivia.ui.activities.MainActivity;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

/**
 * Obtains this device's push token and hands it to MainActivity's receiver, which sends it with
 * the notification settings to the server. SENT_TOKEN_TO_SERVER tells the receiver whether a
 * token was obtained.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        Intent registrationComplete = new Intent(MainActivity.REGISTRATION_COMPLETE);
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network, so it runs here on the worker thread and not on the
            // UI thread.
            String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            registrationComplete.putExtra("TokenObtenido", token);
            sharedPreferences.edit().putBoolean(MainActivity.SENT_TOKEN_TO_SERVER, true).apply();
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            sharedPreferences.edit().putBoolean(MainActivity.SENT_TOKEN_TO_SERVER, false).apply();
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}

package co.com.brarivia.bussines.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import co.com.brarivia.bussines.services.MyGcmListenerService;

/**
 * Sends every received GCM intent to MyGcmListenerService with a wake lock held. The lock stays held
 * until the service calls completeWakefulIntent with this intent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that MyGcmListenerService will handle the intent.

        ComponentName comp = new ComponentName(context.getPackageName(),
                MyGcmListenerService.class.getName());

        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Marks the broadcast as handled for any ordered-broadcast chain.
        setResultCode(Activity.RESULT_OK);
    }
}

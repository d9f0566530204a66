/*
 * Answers the alarm broadcast by building one notification with the default notification sound and
 * handing it to the system NotificationManager.
 */
package co.com.brarivia.bussines.receivers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import co.com.brarivia.R;
import co.com.brarivia.ui.activities.SplashActivity;

/**
 * On each alarm, posts a notification with fixed text that opens SplashActivity.
 */
public class TimeAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intentMain = new Intent(context,
                SplashActivity.class);
        // Action MAIN with category LAUNCHER gives the tap the same action and category as a start
        // from the launcher.
        intentMain.setAction(Intent.ACTION_MAIN);
        intentMain.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across alarms, updating
        // it in place rather than creating another.
        PendingIntent intentBack = PendingIntent.getActivity(context,
                0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("Impuesto sobre la renta")
                .setContentText("12:00 AM - 11:59 PM - ExampleCorp - ExamplePub");

        builder.setContentIntent(intentBack);
       builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        builder.setAutoCancel(true);
        // The fixed id 1 makes each alarm replace the previous notification instead of adding
        // another, and auto-cancel removes it once tapped.
        notificationManager.notify(1, builder.build());
    }
}

/*
 * Turns incoming GCM messages into tappable notifications. onMessageReceived reads the title and
 * summary from the data bundle and, depending on whether the message carries a news id or an event
 * id, builds a notification that opens MainActivity or SplashActivity with that id as an extra.
 * The id also serves as both the notification id and the PendingIntent request code.
 */
package co.com.brarivia.bussines.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import co.com.brarivia.R;
import co.com.brarivia.base.ManagerApplication;
import co.com.brarivia.ui.activities.SplashActivity;
import co.com.brarivia.ui.activities.MainActivity;

import com.google.android.gms.gcm.GcmListenerService;

import java.io.File;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    ManagerApplication context;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String title = data.getString("title");
        String resumen = data.getString("resumen");
        String msgcnt = data.getString("msgcnt");
        context = (ManagerApplication)getApplication();
        // A message carrying both keys is treated as news only, and one carrying neither key posts
        // nothing.
        if(data.containsKey("noticiaid"))
            sendNotificationNoticia(title,resumen,msgcnt,data.getString("noticiaid"));
        else if(data.containsKey("eventoid"))
            sendNotificationEvento(title,resumen,msgcnt,data.getString("eventoid"));
    }

    private void sendNotificationNoticia(String title, String resumen, String msgcnt, String noticiaId) {
        // The existence of the local database file decides the target: MainActivity when it
        // exists, SplashActivity otherwise.
        String path = getDatabasePath("database.db").getAbsolutePath();
        File databaseFile = new File(path);
        Intent intent;  if( databaseFile.exists()){ intent=new Intent(this,MainActivity.class);}
        else intent=new Intent(this,SplashActivity.class);
        // The news id is parsed as a long for the extra and as an int for the request code and
        // notification id, so "3000000000" passes here but makes Integer.parseInt throw
        // NumberFormatException below; a non-numeric id throws here.
        intent.putExtra("idNoticia",Long.parseLong(noticiaId));
        // If the target activity is already in the task, the activities above it are closed and it
        // receives the intent through onNewIntent rather than being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Intents compare equal regardless of extras, so each notification's id is its request
        // code: an earlier untapped one keeps its own idNoticia. Events carry an action of their
        // own, so a news and an event with the same number never share one.
        PendingIntent pIntent = PendingIntent.getActivity(this, Integer.parseInt(noticiaId), intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(resumen)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Because the news id doubles as the notification id, a second message for the same news
        // replaces the first notification rather than adding one.
        notificationManager.notify(Integer.parseInt(noticiaId), notificationBuilder.build());
    }
    /**
     * Follows the news path, but keeps the event id as a string extra under idEvento and sets a
     * dedicated action on the intent.
     */
    private void sendNotificationEvento(String title, String resumen, String msgcnt, String eventoId) {
        String path = getDatabasePath("database.db").getAbsolutePath();
        File databaseFile = new File(path);
        Intent intent;  if( databaseFile.exists()){ intent=new Intent(this,MainActivity.class);}
        else intent=new Intent(this,SplashActivity.class);
        intent.putExtra("idEvento",eventoId);
        intent.setAction("co.com.brarivia.EVENTO");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent fire only once, and the event id must fit in an int
        // because it is parsed here and again for the notification id.
        PendingIntent pIntent = PendingIntent.getActivity(this, Integer.parseInt(eventoId), intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(resumen)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(Integer.parseInt(eventoId), notificationBuilder.build());
    }
}

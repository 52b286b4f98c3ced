/*
 * Handles each incoming push in order: onMessageReceived picks a title and text, inserts them as a
 * row through the application's shared MySQLiteHelper, hands the new row id to showNotification,
 * then broadcasts ACTION_FROM_NOTIFICATION. The row id is both the notification id and the
 * PendingIntent request code. As long as row ids differ, each stored push gets its own
 * notification and its own tap intent rather than replacing the previous one.
 */
package com.garvovo.kidsallinone.gujarati.commons;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.garvovo.kidsallinone.gujarati.MyApplication;
import com.garvovo.kidsallinone.gujarati.R;
import com.garvovo.kidsallinone.gujarati.activities.HomeActivity;
import com.garvovo.kidsallinone.gujarati.database.MySQLiteHelper;

/**
 * Receives the pushes: stores each in tbl_notification (title as the message column, text as the
 * image column, time in ms), tells an open list to reload, and posts a notification that opens home
 * on the list.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A notification payload wins over the "title" and "message" data keys.
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        // If neither the notification payload nor the data keys supply them, title and message
        // stay null and are stored and shown that way.
        if (remoteMessage.getNotification() != null) {
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
        }

        // The cast requires the manifest's application class to be MyApplication; any other class
        // makes it throw ClassCastException.
        MySQLiteHelper mySQLiteHelper = ((MyApplication) getApplication()).getDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(mySQLiteHelper.KEY_NOTIFICATION_MESSAGE, title);
        contentValues.put(mySQLiteHelper.KEY_NOTIFICATION_IMAGE, message);
        contentValues.put(mySQLiteHelper.KEY_NOTIFICATION_TIME, System.currentTimeMillis());
        long rowId = mySQLiteHelper.addRowIntoTable(mySQLiteHelper.TABLE_NOTIFICATION, contentValues);

        // The int cast keeps only the low 32 bits of the long row id.
        showNotification((int) rowId, title, message);
        // Sent after the insert so a receiver that reloads the list finds the new row already
        // stored.
        sendBroadcast(new Intent(StaticData.ACTION_FROM_NOTIFICATION));
    }

    private void showNotification(int id, String title, String message) {
        String channelId = getString(R.string.push_channel_id);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one again with the same id on
        // later pushes leaves the user's existing channel settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    getString(R.string.lbl_notification), NotificationManager.IMPORTANCE_DEFAULT));
        }

        // HomeActivity is singleTop, so a running home gets the extra through onNewIntent.
        Intent intent = new Intent(this, HomeActivity.class)
                .putExtra(getString(R.string.int_from_notification), true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing intent with the same request
        // code, and FLAG_IMMUTABLE supplies the mutability flag that API 31 and later require.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // setAutoCancel removes the notification once it is tapped.
        notificationManager.notify(id, new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.icon_read_girls)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}

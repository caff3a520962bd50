/*
 * Turns each push message that has a notification payload into a system notification that opens
 * the splash screen. onMessageReceived passes the notification and its data map to
 * showNotification. That method builds the notification and, when the data has a "picture" URL,
 * downloads the image into a big-picture style. It also creates the channel on Android 8 and
 * later, then posts the notification. onNewToken stores each new registration token in private
 * preferences under "fb".
 */
package com.mellemex.glitchvideoeditor;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Starts at 0, so the first notification shows the number 1.
     */
    private int notificationCount = 0;

    @SuppressLint({"UnspecifiedImmutableFlag"})
    private void showNotification(RemoteMessage.Notification notification, Map<String, String> map) {
        Bundle bundle = new Bundle();
        // The image URL goes to the splash screen as an extra and is also fetched below for the
        // big picture.
        bundle.putString("picture", map.get("picture"));
        Intent i = new Intent(this, SplashActivity.class);
        i.putExtras(bundle);
        // If a splash screen is already in the task, the screens above it are closed and that
        // instance receives this intent instead of a new one being created.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("notificationname", notification.getTitle());
        // Every notification uses request code 0, and the PendingIntent can fire only once. A live
        // one from an earlier notification takes this message's extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.notification_channel_id)).setContentTitle(notification.getTitle()).setContentText(notification.getBody()).setAutoCancel(true);
        Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // The light flashes 1000 ms on and 300 ms off. The badge number counts notifications shown
        // by this service instance.
        builder.setSound(defaultUri).setContentIntent(contentIntent).setContentInfo("Hello").setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_notification)).setColor(getResources().getColor(R.color.teal_700)).setLights(Color.RED, 1000, 300).setDefaults(NotificationCompat.DEFAULT_VIBRATE).setNumber(++this.notificationCount).setSmallIcon(R.drawable.ic_notification);
        try {
            String picture = map.get("picture");
            if (picture != null && !"".equals(picture)) {
                // Downloads the image on the calling thread. A bad URL or a network failure throws
                // IOException, which is logged; the notification is then posted without the
                // big-picture style.
                Bitmap bitmap = BitmapFactory.decodeStream(new URL(picture).openConnection().getInputStream());
                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle().bigPicture(bitmap);
                bigPicture.setSummaryText(notification.getBody());
                builder.setStyle(bigPicture);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is built on every notification; creating it again with the same id does
            // not reset settings the user has changed.
            NotificationChannel notificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), "FCM", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Firebase Cloud Messaging");
            notificationChannel.setShowBadge(true);
            notificationChannel.canShowBadge();
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // The pattern alternates wait and vibrate times in ms: wait 100, vibrate 200, wait
            // 300, vibrate 400, wait 500.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Notification id 0 is used each time, so a new notification replaces the one before it
        // instead of stacking.
        notificationManager.notify(0, builder.build());
    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        Map<String, String> data = remoteMessage.getData();
        Log.e("kkk", "" + remoteMessage.getFrom());
        // A data-only message has no notification, so nothing is shown for it.
        if (notification != null)
            showNotification(notification, data);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.e("newToken", token);
        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", token).apply();
    }
}

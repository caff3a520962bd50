/*
 * Drives MyFirebaseMessagingService directly by handing it RemoteMessage objects built from raw
 * extras, then reads what it posted through the shadow NotificationManager. Each test calls
 * onMessageReceived or onNewToken on the service the field initializer built. It then checks the
 * notification's title, text and big picture, the Intent saved behind its content PendingIntent,
 * or the stored token. The picture test serves a real PNG from a local HTTP server, so the
 * service's download has to finish inside onMessageReceived, before the server stops.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A push message becomes a notification that opens the splash; a new token is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own service;
     * create() runs onCreate before getSystemService and getSharedPreferences are used.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /** A message as the SDK hands it: the intent extras of a notification message. */
    private static RemoteMessage message(String picture) {
        // RemoteMessage reads the notification's title and body from the gcm.n.* keys; without
        // them getNotification() is null, which the data-only test relies on. A null picture
        // leaves the key out entirely.
        Bundle extras = new Bundle();
        extras.putString("from", "1234");
        extras.putString("gcm.n.e", "1");
        extras.putString("gcm.n.title", "New effects");
        extras.putString("gcm.n.body", "Try the new glitches");
        if (picture != null) {
            extras.putString("picture", picture);
        }
        return new RemoteMessage(extras);
    }

    private Notification posted() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The lookup is by id 0, so every assertion assumes the service posts under that id; null
        // means nothing was posted.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void messagePostsNotificationThatOpensSplash() {
        service.onMessageReceived(message(null));
        Notification notification = posted();
        assertNotNull(notification);
        assertEquals("New effects", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try the new glitches", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With no picture key there must be no big-picture bitmap.
        assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        // getSavedIntent unwraps the PendingIntent to the Intent it was built from, so the target
        // class and its extras can be checked.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("New effects", open.getStringExtra("notificationname"));
    }

    @Test
    public void dataOnlyMessagePostsNothing() {
        Bundle extras = new Bundle();
        extras.putString("from", "1234");
        // Only a sender and a picture, with no notification part; a download from port 1 would
        // fail if one were tried.
        extras.putString("picture", "http://127.0.0.1:1/p.png");
        service.onMessageReceived(new RemoteMessage(extras));
        assertNull(posted());
    }

    /** The second notification replaces the first, and opens with its own extras. */
    @Test
    public void laterMessageOpensWithItsOwnExtras() {
        service.onMessageReceived(message(null));
        // Both messages post under id 0, so posted() returns the second, and its PendingIntent
        // must carry the second message's picture extra, not the first message's extras.
        service.onMessageReceived(message("http://127.0.0.1:1/p.png")); // picture not reachable
        Intent open = shadowOf(posted().contentIntent).getSavedIntent();
        assertEquals("http://127.0.0.1:1/p.png", open.getStringExtra("picture"));
    }

    @Test
    public void pictureInDataGivesBigPicture() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back through getAddress().getPort() when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/p.png", exchange -> {
            // The content length is the PNG's exact byte count, so the body is complete when the
            // stream closes.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        server.start();
        try {
            service.onMessageReceived(message("http://127.0.0.1:" + server.getAddress().getPort() + "/p.png"));
        } finally {
            // The server stops as soon as the call returns, so the assertions below pass only if
            // the image was fetched synchronously inside onMessageReceived.
            server.stop(0);
        }
        Notification notification = posted();
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        // With a big picture, the body is also shown as the summary text.
        assertEquals("Try the new glitches", notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
    }

    @Test
    public void newTokenIsKept() {
        service.onNewToken("token-42");
        // The token is read back from preferences file "_" under key "fb".
        assertEquals("token-42", service.getSharedPreferences("_", Context.MODE_PRIVATE).getString("fb", null));
    }
}

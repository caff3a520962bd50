/*
 * Covers ShareActivity for a video written into the app's video folder. It checks the file name
 * label, sharing through a chooser or straight to an installed WhatsApp package, the home button,
 * and the hand-off to PlayVideoActivity with its storage-permission gate and progress loop. setUp
 * prepares storage and the file through CreatedVideoActivityTest helpers and builds the intent the
 * share screen opens with. assertSharesFile and assertSent are static so other test classes can
 * reuse the check that the shared Uri reads back the whole file.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

import utils.AppCatalog;
import utils.StoragePaths;

/** The share screen of a saved video (to a named app or through a chooser), and the player. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    File video;
    Intent share;

    @Before
    public void setUp() throws Exception {
        // phoneStorage runs first because write puts the file under StoragePaths.videoDir.
        CreatedVideoActivityTest.phoneStorage();
        video = CreatedVideoActivityTest.write(StoragePaths.videoDir, "glitch_1.mp4");
        // "pathVideo" and "filename" are the pair of extras the share and player screens are
        // opened with here; later tests build the same pair for other files.
        share = new Intent(app, ShareActivity.class).putExtra("pathVideo", video.getAbsolutePath()).putExtra("filename", video.getName());
    }

    @After
    public void tearDown() {
        // Static state lives on across tests in the same JVM, so the flag is put back to false
        // after each test.
        AppCatalog.wentHome = false;
    }

    /** The chooser sends the file as video/mp4 under a content Uri that reads back the file. */
    static void assertSharesFile(Intent chooser, File file) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSent(chooser.getParcelableExtra(Intent.EXTRA_INTENT), file);
    }

    static void assertSent(Intent send, File file) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/mp4", send.getType());
        // Masking keeps only the read-grant bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Scheme and authority are compared together: a content Uri whose authority is the package
        // name plus ".provider".
        assertEquals("content://com.mellemex.glitchvideoeditor.provider", uri.getScheme() + "://" + uri.getAuthority());
        assertEquals(file.getName(), uri.getLastPathSegment());
        // Reading through the ContentResolver shows the Uri resolves to the file itself; the byte
        // count must equal the file's length.
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            assertEquals(file.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void sharesPlaysAndGoesHome() throws Exception {
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        // 100 ms of looper time lets posted layout work run before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppRun.shot(s, new File("target/screens/creations-share.png"));
        assertEquals("glitch_1.mp4", ((TextView) s.findViewById(R.id.filename)).getText().toString());

        s.findViewById(R.id.btnmore).performClick();
        assertSharesFile(shadowOf(s).getNextStartedActivity(), video);
        s.findViewById(R.id.btnwhatsapp).performClick();
        // No WhatsApp package is installed in this test, so the button only shows a toast and
        // starts nothing.
        assertEquals("Whatsapp Not Installed", ShadowToast.getTextOfLatestToast());

        s.findViewById(R.id.home).performClick();
        // Each getNextStartedActivity call consumes one started intent, so this sees only the home
        // button's start.
        assertEquals(StartActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        s.findViewById(R.id.image12).performClick();
        Intent play = shadowOf(s).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // Granted before PlayVideoActivity is built, so it plays at once instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PlayVideoActivity p = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        assertEquals("glitch_1.mp4", ((TextView) p.findViewById(R.id.texttitle)).getText().toString());
        VideoView player = p.findViewById(R.id.videoview);
        // The shadow records what was handed to the VideoView: the file's absolute path, not a
        // content Uri.
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoURIString());
        assertTrue(player.isPlaying());
    }

    /** A second share screen, opened and closed with back, leaves the first one's file as it was. */
    @Test
    public void sharesItsOwnVideoToAnInstalledApp() throws Exception {
        // Only the business package is installed, and the send intent is expected to name that
        // package.
        PackageInfo business = new PackageInfo();
        business.packageName = "com.whatsapp.w4b";
        shadowOf(app.getPackageManager()).installPackage(business);
        ShareActivity s = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
        File other = CreatedVideoActivityTest.write(StoragePaths.videoDir, "city_lights.mp4");
        Intent otherShare = new Intent(app, ShareActivity.class).putExtra("pathVideo", other.getAbsolutePath()).putExtra("filename", other.getName());
        // A second screen for another file runs its whole lifecycle before the first is used; the
        // checks below require the first screen still to send glitch_1.mp4, not city_lights.mp4.
        Robolectric.buildActivity(ShareActivity.class, otherShare).setup().pause().stop().destroy();
        s.findViewById(R.id.btnwhatsapp).performClick();
        Intent send = shadowOf(s).getNextStartedActivity();
        assertEquals("com.whatsapp.w4b", send.getPackage());
        assertSent(send, video);
        s.findViewById(R.id.btnmore).performClick();
        assertSharesFile(shadowOf(s).getNextStartedActivity(), video);
    }

    @Test
    public void playerWaitsForStoragePermission() {
        Intent play = new Intent(app, PlayVideoActivity.class).putExtra("pathVideo", video.getAbsolutePath()).putExtra("filename", video.getName());
        PlayVideoActivity p = Robolectric.buildActivity(PlayVideoActivity.class, play).setup().get();
        // With no permission granted, setup ends with a request whose first name is
        // READ_EXTERNAL_STORAGE.
        String[] asked = shadowOf(p).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        // The result is handed straight to the activity: a denial gives only a toast, and the
        // title is checked only after the later grant.
        p.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Please allow storage permission", ShadowToast.getTextOfLatestToast());
        p.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("glitch_1.mp4", ((TextView) p.findViewById(R.id.texttitle)).getText().toString());
    }

    /** A second prepare (as on the way back from the background) keeps one progress loop; closing ends it. */
    @Test
    public void playerProgressLoopEndsWithTheScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent play = new Intent(app, PlayVideoActivity.class).putExtra("pathVideo", video.getAbsolutePath()).putExtra("filename", video.getName());
        ActivityController<PlayVideoActivity> c = Robolectric.buildActivity(PlayVideoActivity.class, play).setup();
        // The listener is taken from the shadow so that prepare can be fired by hand, without any
        // real decoding.
        MediaPlayer.OnPreparedListener prepared = shadowOf((VideoView) c.get().findViewById(R.id.videoview)).getOnPreparedListener();
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        prepared.onPrepared(null);
        // Queue size after the first prepare, including the progress message it scheduled.
        int pending = queue.internalGetSize();
        prepared.onPrepared(null);
        // A second prepare must not add another progress message, so the count stays the same.
        assertEquals(pending, queue.internalGetSize());
        c.pause().stop().destroy();
        // Two seconds of looper time would run a self-rescheduling loop many times over; an empty
        // queue shows destroy stopped it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, queue.internalGetSize());
    }
}

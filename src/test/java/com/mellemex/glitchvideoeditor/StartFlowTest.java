/*
 * Runs the app's start path: SplashActivity goes to StartActivity when storage is granted, or
 * through PrivacyActivity when it isn't. It then checks StartActivity's buttons, drawer,
 * back-to-exit, ad slots, no-connection dialog and store-update dialog. Each screen's started
 * intent is read from its shadow, checked by class name and used to build the next screen.
 * nextStarted waits in both real and looper time until a start appears, and answerPermissions
 * plays the system's side of a permission request. reset puts back the static ad, catalog and
 * store-version state that tests change, and the last test waits for MyApplication's background
 * copy of fonts and stickers.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.mellemex.glitchvideoeditor.newgallery.GallaryActivity;
import com.mellemex.glitchvideoeditor.newgallery.GallaryActivityNew;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdConfig;
import testutil.FakeMediaStore;
import utils.AppCatalog;

/**
 * The start job: splash -> (permission screen) -> home, the home's buttons, drawer and exit, the
 * no-connection and update dialogs, and the fonts and stickers MyApplication copies at start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both storage permissions, granted together in the tests that skip the privacy screen.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @After
    public void reset() {
        // AppUpdaterUtils, AppCatalog and AdConfig keep static state, so a store version, ad unit
        // ids or ad counters set by one test are cleared before the next; otherwise later tests
        // could see an update dialog or filled ad slots.
        AppUpdaterUtils.setStoreVersion(null);
        AppCatalog.apps.clear();
        AdConfig.adShowCount = 0;
        AdConfig.adShowing = false;
        AdConfig.bannerId = "";
        AdConfig.nativeBannerId = "";
        AdConfig.rectangleId = "";
        AdConfig.bannerLoaded = false;
        AdConfig.adaptiveBannerLoaded = false;
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        // Up to 150 rounds of 100 ms. Each round sleeps in real time, moves the main looper
        // forward by the same amount and checks for a started activity. If none appears within 15
        // s it returns null, and assertOpens then fails.
        for (int ms = 0; ms < 15000 && next == null; ms += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static void assertOpens(Class<?> expected, Intent intent) {
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /** The system's answer to the permission request the activity has just sent. */
    private static void answerPermissions(Activity activity, int result) {
        // requestPermissions shows up as a started activity with ACTION_REQUEST_PERMISSIONS,
        // carrying the names asked for.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested name gets the same answer; for example, two names with PERMISSION_DENIED
        // give {DENIED, DENIED}.
        Arrays.fill(results, result);
        // The answer goes back as an activity result in the platform's permission-reply form,
        // which Activity routes to onRequestPermissionsResult.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling runs anything the result handler posted, such as starting the home.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashOpensHomeWhenStorageIsGranted() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertOpens(StartActivity.class, nextStarted(splash));
    }

    @Test
    public void splashAsksForStorageThenAllowOpensHome() throws Exception {
        // Nothing is granted here, so the splash must go to the privacy screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toPrivacy = nextStarted(splash);
        assertOpens(PrivacyActivity.class, toPrivacy);

        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, toPrivacy).setup().get();
        assertEquals(View.VISIBLE, privacy.findViewById(R.id.relmain).getVisibility());
        // Allow, then the user denies: the home does not open.
        privacy.findViewById(R.id.btn_allow).performClick();
        answerPermissions(privacy, PackageManager.PERMISSION_DENIED);
        assertNull(shadowOf(privacy).getNextStartedActivity());

        // Allow again, and the user grants both: the home opens.
        privacy.findViewById(R.id.btn_allow).performClick();
        // Granted in the shadow application as well as in the answer, so a later permission check
        // agrees with the result.
        shadowOf(app).grantPermissions(STORAGE);
        answerPermissions(privacy, PackageManager.PERMISSION_GRANTED);
        assertOpens(StartActivity.class, shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void homeButtonsDrawerAndExit() throws Exception {
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // 500 ms of looper time lets start-up checks post a dialog, if any, before asserting that
        // none showed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Online and up to date: neither the internet nor the update dialog shows.
        assertNull(ShadowDialog.getLatestDialog());

        // Each button's intent is consumed right after its click, so each assertion sees only that
        // click's start.
        home.findViewById(R.id.btn_maker).performClick();
        assertOpens(GallaryActivity.class, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.btn_glitch).performClick();
        assertOpens(GallaryActivityNew.class, shadowOf(home).getNextStartedActivity());
        home.findViewById(R.id.btn_creation).performClick();
        assertOpens(CreatedVideoActivity.class, shadowOf(home).getNextStartedActivity());

        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        home.findViewById(R.id.menubtn).performClick();
        // Nothing draws here, so the frames that would slide the drawer in are run by hand.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // Even with the drawer open, back starts the exit screen, and the home is not finishing
        // while it shows.
        home.onBackPressed();
        Intent toExit = shadowOf(home).getNextStartedActivity();
        assertOpens(ExitActivity.class, toExit);
        assertFalse(home.isFinishing());
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, toExit).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        // No leaves the exit screen and goes back to the home.
        exit = Robolectric.buildActivity(ExitActivity.class, toExit).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        // No finishes the exit screen and starts nothing; the home it returns to is the one
        // checked above as not finishing.
        assertNull(shadowOf(exit).getNextStartedActivity());
    }

    /** With the ad config's "on" answer in place, the app's ad slots show the units it names. */
    @Test
    public void configOnFillsTheAdSlots() {
        FakeMediaStore.install();
        shadowOf(app).grantPermissions(STORAGE);
        // Non-empty unit ids are set before any screen is built; reset empties them again
        // afterwards.
        AdConfig.bannerId = "banner-unit";
        AdConfig.nativeBannerId = "native-banner-unit";
        AdConfig.rectangleId = "rectangle-unit";
        Activity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        Activity creations = Robolectric.buildActivity(CreatedVideoActivity.class).setup().get();
        Activity gallery = Robolectric.buildActivity(GallaryActivityNew.class).setup().get();
        // Idle so the ad loads queued during setup run before the slots are searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (View slot : new View[]{home.findViewById(R.id.relative_big_native),
                creations.findViewById(R.id.relative_small_native), gallery.findViewById(R.id.adView_crop)}) {
            ArrayList<View> ads = new ArrayList<>();
            // Each slot must contain at least one view whose text is "Test ad".
            slot.findViewsWithText(ads, "Test ad", View.FIND_VIEWS_WITH_TEXT);
            assertFalse(ads.isEmpty());
        }
    }

    @Test
    public void noConnectionBlocksHomeUntilNetworkReturns() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's retry button has the id img_views.
        Button retry = dialog.findViewById(R.id.img_views);
        retry.performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        // While still offline, retry only shows a toast and leaves the dialog up.
        assertTrue(dialog.isShowing());

        // The connection comes back: the network event closes the dialog.
        shadowOf(cm).setActiveNetworkInfo(online);
        // The restored info is followed by CONNECTIVITY_ACTION and an idle, so a registered
        // receiver runs and finds a connection.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The dialog closes without the home being finished.
        assertFalse(home.isFinishing());
    }

    @Test
    public void newerStoreVersionShowsUpdateDialog() {
        // A store version of 99.0 makes the store copy look newer than the installed app.
        AppUpdaterUtils.setStoreVersion("99.0");
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnPositive).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The positive button opens the market details page for this package name.
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fontsAndStickersAreCopiedAtStart() throws Exception {
        // MyApplication, the manifest's Application, copies them on a background thread.
        for (String dir : new String[]{"fonts", "stickers"}) {
            int copied = 0;
            // JSON files are skipped; for every other asset, the size is measured by reading the
            // asset to its end.
            for (String name : app.getAssets().list(dir)) {
                if (name.endsWith(".json")) {
                    continue;
                }
                long size = 0;
                try (InputStream in = app.getAssets().open(dir + "/" + name)) {
                    byte[] buffer = new byte[4096];
                    // The loop ends when read returns -1 at the end of the stream.
                    for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                        size += read;
                    }
                }
                File file = new File(app.getFilesDir(), dir + "/" + name);
                // The copy runs on a background thread, so the file in filesDir under the same
                // relative path is polled for up to 10 s until its length matches.
                for (int ms = 0; ms < 10000 && file.length() != size; ms += 100) {
                    Thread.sleep(100);
                }
                // The file path is the failure message, so a failure names the file that is
                // missing or short.
                assertEquals(file.getPath(), size, file.length());
                copied++;
            }
            // Exactly 13 fonts must be copied, and at least one sticker.
            assertTrue(dir, dir.equals("fonts") ? copied == 13 : copied > 0);
        }
    }
}

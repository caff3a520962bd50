package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.github.ybq.android.spinkit.SpinKitView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The splash asks for its config (the address is not decoded, so the request fails), shows the ad
 * loading dialog, finds no splash ad unit and opens the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SplashActivityTest {

    public static class Splash extends SplashActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            SpinKitView spinner = new SpinKitView(this);
            setContentView(spinner);
            startSplash(spinner, new Intent(this, AdActivityTest.Next.class));
        }
    }

    @After
    public void reset() {
        AdConfig.splashInterstitialId = "";
    }

    @Test
    public void opensNextScreenWithoutAdUnits() throws Exception {
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = controller.get();
        Intent next = null;
        for (int ms = 0; ms < 15000 && next == null; ms += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(AdActivityTest.Next.class.getName(), next.getComponent().getClassName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        controller.pause().stop();
        assertTrue(!dialog.isShowing());
    }

    /**
     * google_interstitial_splash alone: the splash asks for that unit, and its ad comes (a failed
     * load would open the next screen at once). Shown only while the splash is on screen, it comes
     * here to a splash not yet started, which stays until it is started: then the ad shows and the
     * next screen opens.
     */
    @Test
    public void splashInterstitialLoadsUnderItsOwnUnit() throws Exception {
        AdConfig.splashInterstitialId = "splash-unit";
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class).create();
        Splash splash = controller.get();
        for (int ms = 0; ms < 15000 && !AdConfig.adInProgress; ms += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdConfig.adInProgress);
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AdActivityTest.Next.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}

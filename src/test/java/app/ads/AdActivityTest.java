/*
 * Robolectric tests that drive a small AdActivity subclass through its navigation and ad calls.
 * Every test starts from the same static AdConfig values, because reset runs before each test
 * inside setUp and again after it. Results are read from the shadow's record of started
 * activities, and the main looper is idled so the simulated load, show and dismiss callbacks
 * finish.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * AdActivity's ad flows, as a screen that extends it meets them: navigation with and without ad
 * units, the count and time gates, offline, and a native slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdActivityTest {

    /** A plain screen built on AdActivity, with one ad slot. */
    public static class Screen extends AdActivity {
        RelativeLayout slot;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Set before super.onCreate so the theme is already in place when the base class
            // builds the window.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            slot = new RelativeLayout(this);
            setContentView(slot);
        }
    }

    /** The screen navigation leads to. */
    public static class Next extends AdActivity {
    }

    private Screen screen;

    @Before
    public void setUp() {
        // Called here as well as after each test, so the statics also start clean when another
        // test class changed them.
        reset();
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        screen = controller.get();
    }

    /** The ad settings start empty, and no test leaves its own for the next. */
    @After
    public void reset() {
        AdConfig.interstitial1Id = "";
        AdConfig.nativeId = "";
        AdConfig.nativeBannerId = "";
        AdConfig.bannerId = "";
        AdConfig.interstitialId = "";
        AdConfig.interstitialAd = null;
        AdConfig.cachedBottomNativeAd = null;
        AdConfig.adIntervalSeconds = 0;
        AdConfig.adShowThreshold = 0;
        AdConfig.adShowCount = 0;
        AdConfig.adsEnabled = true;
        AdConfig.adShowing = false;
    }

    private Intent next() {
        return new Intent(screen, Next.class);
    }

    /**
     * Runs every task posted to the main looper, which is where the ad callbacks arrive.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOpens() {
        assertNotNull(screen.slot);
        // The base class points its static instance at the screen created last.
        assertTrue(AdActivity.instance == screen);
    }

    @Test
    public void noAdUnitsOpensNextScreenAtOnce() {
        screen.showAdThenStartActivity(next());
        // Taking the intent also removes it from the record, so each later check sees only starts
        // that happened after this one.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Next.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void countGateShowsInterstitialPastThreshold() {
        AdConfig.interstitial1Id = "interstitial-unit";
        AdConfig.adShowThreshold = 2;
        AdConfig.adShowCount = 1;

        screen.showAdThenStartActivity(next()); // count 2: not past the threshold
        // Taking the intent here also empties the record, so the null check after the next call
        // sees only that call's start.
        assertNotNull(shadowOf(screen).getNextStartedActivity());

        screen.showAdThenStartActivity(next()); // count 3: the ad comes first
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle(); // load, show, dismissal
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Next.class.getName(), started.getComponent().getClassName());
        // The count is set back to 1 after the ad shows, so the next ad needs two more calls: 1 to
        // 2 with no ad, then 2 to 3 with an ad.
        assertEquals(1, AdConfig.adShowCount);
    }

    @Test
    public void timeGateStoresShowTime() {
        AdConfig.interstitial1Id = "interstitial-unit";
        AdConfig.adIntervalSeconds = 60;
        PreferenceStore store = new PreferenceStore(screen);
        // A stored show time of 0 lies far in the past, so the 60 second interval has already
        // passed.
        store.putInt("uvsTime", 0);
        // Seconds since the epoch, cut to an int, which is the unit the stored time is compared
        // in.
        int before = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        screen.showAdThenStartActivity(next());
        assertNull(shadowOf(screen).getNextStartedActivity());
        idle();
        assertNotNull(shadowOf(screen).getNextStartedActivity());
        // A value at or after the time taken just before the call shows the ad's show time was
        // written in seconds.
        assertTrue(store.getInt("uvsTime") >= before);

        // Within the interval: no ad, straight on.
        screen.showAdThenStartActivity(next());
        // Only moments after the stored time, well inside 60 seconds, so the flow starts the next
        // screen straight away.
        assertNotNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * The ad comes to a stopped screen: a per-call ad whose load ends after home is pressed, or a
     * preloaded one when a flow runs in the background (an export that ends there). Each flow,
     * under the count gate and the time gate, still goes on.
     */
    @Test
    public void adForStoppedScreenStillMovesOn() {
        // Runs 2 unit setups × 2 intervals × 3 flows = 12 cases, each on a fresh screen.
        for (boolean preloaded : new boolean[]{false, true}) {
            // Exactly one of the two unit ids is set in each case, so each case tests only the
            // per-call ad or only the preloaded one.
            AdConfig.interstitial1Id = preloaded ? "" : "interstitial-unit";
            AdConfig.interstitialId = preloaded ? "interstitial-unit" : "";
            for (int seconds : new int[]{0, 60}) {
                AdConfig.adIntervalSeconds = seconds;
                for (int flow = 0; flow < 3; flow++) {
                    ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
                    Screen stopped = controller.get();
                    // The show time is reset in each case, so the time gate lets the ad through
                    // even after an earlier case stored a time.
                    new PreferenceStore(stopped).putInt("uvsTime", 0);
                    AdConfig.onAdFlowEnded(stopped); // preloads under interstitialId, if set
                    idle();
                    // A preloaded ad is already loaded, so the screen stops before the call. A
                    // per-call ad stops after the call but before idling, so its load ends on a
                    // stopped screen.
                    if (preloaded) controller.pause().stop();
                    if (flow == 0) stopped.showAdThenStartActivity(next());
                    else if (flow == 1) stopped.showAdThenStartActivityForResult(next(), 7);
                    else stopped.showAdThenFinishWithResult(next());
                    if (!preloaded) controller.pause().stop();
                    idle();
                    if (flow == 0) assertNotNull(shadowOf(stopped).getNextStartedActivity());
                    else if (flow == 1) assertEquals(7, shadowOf(stopped).getNextStartedActivityForResult().requestCode);
                    else assertTrue(stopped.isFinishing());
                    // Checked in every case, since a flag left set would carry over into the
                    // following case.
                    assertFalse(AdConfig.adShowing);
                }
            }
        }
    }

    @Test
    public void offlineShowsToastAndStays() {
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the flow takes its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.showAdThenStartActivity(next());
        idle();
        assertEquals("Please connect intrenet", ShadowToast.getTextOfLatestToast());
        // Offline, the screen stays where it is and starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void nativeSlotWithUnitHoldsFilledAd() {
        AdConfig.nativeId = "native-unit";
        screen.showBottomAd(screen.slot);
        idle();
        // The filled ad view is added as the slot's only child.
        assertEquals(1, screen.slot.getChildCount());
        NativeAdView adView = screen.slot.findViewById(AdViewIds.nativeAdView);
        assertNotNull(adView);
        assertEquals("Test ad", ((TextView) adView.findViewById(AdViewIds.headline)).getText().toString());
        assertEquals("Open", ((Button) adView.findViewById(AdViewIds.callToAction)).getText().toString());
        assertNotNull(adView.getMediaView());
    }

    @Test
    public void nativeSlotWithoutUnitStaysEmpty() {
        screen.showBottomAd(screen.slot);
        idle();
        // With no native unit id nothing is added to the slot.
        assertEquals(0, screen.slot.getChildCount());
    }
}

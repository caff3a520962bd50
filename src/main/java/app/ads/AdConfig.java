package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The ad state shared by every screen: the ad unit ids and settings from the remote config, the
 * loaded ads, and the counters and flags of the ad flows. An empty id means "no ad unit": nothing
 * is requested for it. The ids start empty and only the config response fills them.
 */
public final class AdConfig {
    // Ad unit ids and values written from the config response (keys in comments).
    public static String appOpenId = "";            // google_app_open, read by AppOpenManager
    public static String appOpenSplashId = "";      // google_app_open_splash
    public static String bannerId = "";             // google_banner
    public static String nativeId = "";             // google_native
    public static String nativeBannerId = "";       // google_native_banner
    public static String interstitialId = "";       // google_interstitial
    public static String interstitial1Id = "";      // google_interstitial_1
    public static String splashInterstitialId = ""; // google_interstitial_splash
    public static String rectangleId = "";          // google_mediam_rectengle
    public static String moreApps = "";             // more_apps
    public static String dialogMessage = "";        // dialog
    public static int adClickCount;                 // ads_click
    /** ads_click - 1: an interstitial shows once adShowCount passes it. */
    public static int adShowThreshold;
    /** ads_second: when above 0, interstitials are spaced by time instead of by count. */
    public static int adIntervalSeconds;
    /** native_refresh_second: how long a shared native ad stays before it is reloaded. */
    public static int nativeRefreshSeconds = 100;

    public static boolean adsEnabled = true;
    public static boolean configLoaded;

    // Navigations (and back presses) since the last interstitial.
    public static int adShowCount;

    // Loaded ads and their flags.
    public static InterstitialAd interstitialAd;
    public static NativeAd refreshNativeAd, cachedNativeAd, cachedBottomNativeAd;
    public static boolean timerRunning;
    public static AdView bannerView, adaptiveBanner;
    public static boolean bannerLoaded, adaptiveBannerLoaded;
    public static AppOpenAd cachedAppOpen;
    public static InterstitialAd cachedInterstitial;

    // Flow flags: adShowing while an AdActivity interstitial flow runs (AppOpenManager shows
    // nothing over it), showingAd and the rest while the splash's ad flow runs.
    public static boolean adShowing;
    public static boolean showingAd, adInProgress, adShown, adFailed;

    private AdConfig() {
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean hasConnection(Context context) {
        return isOnline(context);
    }

    /**
     * Ends one run of the preloaded interstitial (shown, failed, or none there): that ad is spent,
     * so the next one is requested now under interstitialId and is ready for a later navigation.
     */
    public static void onAdFlowEnded(Activity activity) {
        interstitialAd = null;
        if (!interstitialId.equals("")) {
            InterstitialAd.load(activity, interstitialId, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            interstitialAd = ad;
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            interstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Covers the splash with the ad loading layout while its ad loads, as AdActivity does before
     * an interstitial. It goes away when the splash is covered by the next screen (or the ad).
     */
    public static void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutInflater.from(activity).inflate(LayoutIds.layoutSplash, null));
        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onStop(@NonNull LifecycleOwner owner) {
                    dialog.dismiss();
                    owner.getLifecycle().removeObserver(this);
                }
            });
        }
    }
}

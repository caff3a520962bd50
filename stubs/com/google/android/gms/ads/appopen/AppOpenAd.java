package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * a full-screen app-open ad. With an ad unit id, load hands back a plain ad a moment later, on
 * the main thread; with an empty one it fails with a LoadAdError. show reports, each step posted
 * to the main thread, shown, impression, then dismissed (nothing is drawn). An ad shows once: a
 * second show reports onAdFailedToShowFullScreenContent.
 */
public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private AppOpenAd() {
    }

    /** orientation: portrait or landscape (the stand-in's ad is the same for both). */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            int orientation, final AppOpenAdLoadCallback loadCallback) {
        final boolean hasUnit = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasUnit) {
                    loadCallback.onAdLoaded(new AppOpenAd());
                } else {
                    loadCallback.onAdFailedToLoad(new LoadAdError(1,
                            "Ad unit id is empty", "com.google.android.gms.ads"));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        final boolean firstShow = !shown;
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fullScreenContentCallback == null) {
                    return;
                }
                if (!firstShow) {
                    fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError(0,
                            "The ad has already been shown", "com.google.android.gms.ads"));
                    return;
                }
                fullScreenContentCallback.onAdShowedFullScreenContent();
                fullScreenContentCallback.onAdImpression();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fullScreenContentCallback != null) {
                            fullScreenContentCallback.onAdDismissedFullScreenContent();
                        }
                    }
                });
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {

        public void onAdLoaded(AppOpenAd appOpenAd) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }
}

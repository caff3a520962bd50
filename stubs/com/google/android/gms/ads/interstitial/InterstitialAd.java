package com.google.android.gms.ads.interstitial;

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
 * a full-screen interstitial. With an ad unit id, load hands back a plain ad a moment later, on
 * the main thread; with an empty one it fails with a LoadAdError. show reports, each step posted
 * to the main thread, shown, impression, then dismissed (nothing is drawn: there is no ad page
 * to show). An ad shows once: a second show reports onAdFailedToShowFullScreenContent. The
 * callback in place when each step runs is the one told.
 */
public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        final boolean hasUnit = !TextUtils.isEmpty(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (hasUnit) {
                    loadCallback.onAdLoaded(new InterstitialAd());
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
}

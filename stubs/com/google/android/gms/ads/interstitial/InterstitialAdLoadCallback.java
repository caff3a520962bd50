package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * the outcome of InterstitialAd.load. Both methods are no-ops; callers override them.
 */
public abstract class InterstitialAdLoadCallback {

    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

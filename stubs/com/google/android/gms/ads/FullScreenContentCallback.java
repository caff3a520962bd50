package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * the events of a full-screen ad (interstitial, app open) once show is called. Every method is a
 * no-op; callers override what they need.
 */
public abstract class FullScreenContentCallback {

    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}

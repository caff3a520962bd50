package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * the events of a banner or native load. Every method is a no-op; callers override what they
 * need.
 */
public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}

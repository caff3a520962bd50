package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * a loaded native ad: its texts, icon and media, which the app binds into a NativeAdView.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /** Null when the ad has no icon. */
    public abstract Image getIcon();

    public abstract MediaContent getMediaContent();

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

package com.google.android.gms.ads.nativead;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * options for a native ad request. The stand-in takes the defaults only.
 */
public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

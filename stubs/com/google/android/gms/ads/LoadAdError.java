package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * the error a failed load hands to its callback.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}

package com.google.android.gms.ads;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * an ad request. It carries nothing; the stand-in serves the same plain ad for every request.
 */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

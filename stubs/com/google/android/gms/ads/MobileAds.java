package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * the SDK's start-up call. The stand-in has no remote service to connect to, so starting it only
 * records that the app did; loads do not depend on it (as with the SDK, which starts itself on
 * the first load).
 */
public class MobileAds {
    private static boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context) {
        if (!initialized) {
            initialized = true;
            Log.i("MobileAds", "ads stand-in started for " + context.getPackageName());
        }
    }
}

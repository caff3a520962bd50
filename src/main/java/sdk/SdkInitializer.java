package sdk;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

/**
 * Starts the ads SDK once, when the application starts.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void initialize(Context context) {
        MobileAds.initialize(context);
    }
}

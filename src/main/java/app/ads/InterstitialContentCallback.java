/*
 * Handles the full-screen events of an interstitial that InterstitialLoadListener loaded in time
 * mode for plain navigation. All state comes from the listener it holds: the activity, the next
 * intent and the preference store. Dismissal clears AdConfig.adShowing, stores the current epoch
 * second under uvsTime and opens the intent or finishes. A failed show does the same without the
 * timestamp.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class InterstitialContentCallback extends FullScreenContentCallback {
    final InterstitialLoadListener loadListener;

    InterstitialContentCallback(InterstitialLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        Log.e(loadListener.activity.logTag, "onAdImpression: ");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        AdConfig.adShowing = false;
        Log.e(loadListener.activity.logTag, "onAdDismissedFullScreenContent: ");
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // Only a dismissed ad restarts the interval. With an interval of 60 and a dismissal at
        // second 5000, calls made before second 5060 skip the ad.
        loadListener.preferenceStore.putInt("uvsTime", currentTime);
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivity(loadListener.intent);
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        Log.e(loadListener.activity.logTag, "onAdFailedToShowFullScreenContent: ");
        AdConfig.adShowing = false;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivity(loadListener.intent);
        }
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        Log.e(loadListener.activity.logTag, "onAdClicked: ");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        Log.e(loadListener.activity.logTag, "onAdShowedFullScreenContent: ");
    }
}

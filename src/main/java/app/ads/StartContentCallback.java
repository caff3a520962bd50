/*
 * Handles the full-screen events of a count-mode interstitial placed before plain navigation, as
 * attached by StartLoadListener. Dismissal clears AdConfig.adShowing, resets adShowCount to 1 and
 * opens the intent, or finishes when it is null. A failed show navigates the same way but keeps
 * the count above the threshold, so the next call requests an ad again.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class StartContentCallback extends FullScreenContentCallback {
    final StartLoadListener loadListener;

    StartContentCallback(StartLoadListener loadListener) {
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
        // With a threshold of 3, the count restarts at 1, so two more calls pass without an ad and
        // the third shows one.
        AdConfig.adShowCount = 1;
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

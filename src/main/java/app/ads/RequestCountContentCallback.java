/*
 * Handles the full-screen events of a count-mode interstitial placed before a launch for a result,
 * as attached by RequestCountLoadListener. Dismissal clears AdConfig.adShowing, resets adShowCount
 * and launches with startActivityForResult, or finishes when the intent is null. A failed show
 * launches the same way but keeps the count, so the next call offers an ad again.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class RequestCountContentCallback extends FullScreenContentCallback {
    final RequestCountLoadListener loadListener;

    RequestCountContentCallback(RequestCountLoadListener loadListener) {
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
        // Resetting to 1 rather than 0 means that, with a threshold of 2, one call passes without
        // an ad (count 2) before the next shows one (count 3).
        AdConfig.adShowCount = 1;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivityForResult(loadListener.intent, loadListener.requestCode);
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
            loadListener.activity.startActivityForResult(loadListener.intent, loadListener.requestCode);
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

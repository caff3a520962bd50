/*
 * Handles the full-screen events of a time-mode interstitial placed before a launch for a result,
 * as attached by RequestLoadListener. It reads the activity, intent, requestCode and preference
 * store from that listener. Dismissal clears AdConfig.adShowing, records the current epoch second
 * under uvsTime and launches with startActivityForResult, or finishes when the intent is null. A
 * failed show launches the same way but leaves uvsTime unchanged.
 */
package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class RequestContentCallback extends FullScreenContentCallback {
    final RequestLoadListener loadListener;

    RequestContentCallback(RequestLoadListener loadListener) {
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
        loadListener.preferenceStore.putInt("uvsTime", currentTime);
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            // requestCode comes from the listener, so the result returns to the activity that
            // called showAdThenStartActivityForResult under the code it passed.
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

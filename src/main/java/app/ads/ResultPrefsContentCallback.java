/*
 * Handles the full-screen events of a time-mode interstitial placed before this activity returns a
 * result, as attached by ResultPrefsLoadListener. Dismissal clears AdConfig.adShowing, records the
 * current epoch second under uvsTime, sets RESULT_OK with the intent and finishes. A failed show
 * returns the result the same way but keeps the old uvsTime, so the next call is due at once.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class ResultPrefsContentCallback extends FullScreenContentCallback {
    final ResultPrefsLoadListener loadListener;

    ResultPrefsContentCallback(ResultPrefsLoadListener loadListener) {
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
        // With an interval of 120 and a dismissal at second 9000, an ad is next due from second
        // 9120 onward.
        loadListener.preferenceStore.putInt("uvsTime", currentTime);
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.setResult(Activity.RESULT_OK, loadListener.intent);
            loadListener.activity.finish();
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
            loadListener.activity.setResult(Activity.RESULT_OK, loadListener.intent);
            loadListener.activity.finish();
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

/*
 * Handles the full-screen events of a count-mode interstitial placed before this activity returns
 * a result, as attached by ResultLoadListener. Dismissal clears AdConfig.adShowing, resets
 * adShowCount to 1, sets RESULT_OK with the intent and finishes. A failed show returns the result
 * the same way but keeps the count. A null intent just finishes with no result set.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class ResultContentCallback extends FullScreenContentCallback {
    final ResultLoadListener loadListener;

    ResultContentCallback(ResultLoadListener loadListener) {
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
        AdConfig.adShowCount = 1;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            // setResult precedes finish so the result data is in place when the activity closes.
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

/*
 * Receives the result of the time-mode interstitial request that
 * AdActivity.showAdThenFinishWithResult makes. It holds the activity, the splash dialog, the
 * result intent and the preference store for ResultPrefsContentCallback. Either outcome dismisses
 * the dialog first. A loaded ad is shown only on a STARTED activity. A failed load clears
 * adShowing and at once returns RESULT_OK with the intent, or finishes when it is null.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class ResultPrefsLoadListener extends InterstitialAdLoadCallback {
    final AdActivity activity;
    final Dialog dialog;
    final Intent intent;
    final PreferenceStore preferenceStore;

    ResultPrefsLoadListener(AdActivity activity,
                       Dialog dialog, Intent intent, PreferenceStore preferenceStore) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
        this.preferenceStore = preferenceStore;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        dialog.dismiss();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            interstitialAd.show(activity);
        else
            // A stopped screen cannot show the ad: that counts as a failed display, so the flow
            // still goes on.
            new ResultPrefsContentCallback(this).onAdFailedToShowFullScreenContent(
                    new AdError(0, "The screen is stopped", "com.google.android.gms.ads"));
        interstitialAd.setFullScreenContentCallback(new ResultPrefsContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        dialog.dismiss();
        // Cleared before finishing so any code that checks AdConfig.adShowing after this activity
        // closes does not see an ad in progress.
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}

/*
 * Receives the result of the count-mode interstitial request that
 * AdActivity.showAdThenStartActivity makes. It holds the activity, the splash dialog and the next
 * intent for StartContentCallback. Either outcome dismisses the dialog first. A loaded ad is shown
 * only on a STARTED activity. A failed load clears adShowing and at once opens the intent, or
 * finishes when it is null.
 */
package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class StartLoadListener extends InterstitialAdLoadCallback {
    final AdActivity activity;
    final Dialog dialog;
    final Intent intent;

    StartLoadListener(AdActivity activity,
                      Dialog dialog, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        dialog.dismiss();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            interstitialAd.show(activity);
        else
            // A stopped screen cannot show the ad: that counts as a failed display, so the flow
            // still goes on.
            new StartContentCallback(this).onAdFailedToShowFullScreenContent(
                    new AdError(0, "The screen is stopped", "com.google.android.gms.ads"));
        interstitialAd.setFullScreenContentCallback(new StartContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        dialog.dismiss();
        // A failed load does not reset adShowCount, so the next call is still above the threshold
        // and requests again.
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }
}

/*
 * Receives the result of the time-mode interstitial request that
 * AdActivity.showAdThenStartActivityForResult makes. It holds the activity, the splash dialog, the
 * intent, the requestCode and the preference store that RequestContentCallback needs to record
 * uvsTime. Either outcome dismisses the dialog first. A loaded ad is shown only on a STARTED
 * activity, and a failed load clears adShowing and launches for a result at once.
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

class RequestLoadListener extends InterstitialAdLoadCallback {
    final AdActivity activity;
    final Dialog dialog;
    final Intent intent;
    final int requestCode;
    final PreferenceStore preferenceStore;

    RequestLoadListener(AdActivity activity,
                       Dialog dialog, Intent intent, int requestCode, PreferenceStore preferenceStore) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
        this.requestCode = requestCode;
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
            new RequestContentCallback(this).onAdFailedToShowFullScreenContent(
                    new AdError(0, "The screen is stopped", "com.google.android.gms.ads"));
        interstitialAd.setFullScreenContentCallback(new RequestContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        dialog.dismiss();
        // No uvsTime is written on a failed load, so the next call is still due and requests
        // again.
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

/*
 * Receives the result of the per-call interstitial request that AdActivity.showAdThenStartActivity
 * makes in time mode. It holds the activity, the splash dialog, the next intent and the preference
 * store for its InterstitialContentCallback. Either outcome first dismisses the splash dialog. A
 * loaded ad is shown only if the activity is at least STARTED, and a failed load ends the flow at
 * once by opening the intent or finishing.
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

class InterstitialLoadListener extends InterstitialAdLoadCallback {
    final AdActivity activity;
    final Dialog dialog;
    final Intent intent;
    final PreferenceStore preferenceStore;

    InterstitialLoadListener(AdActivity activity,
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
            new InterstitialContentCallback(this).onAdFailedToShowFullScreenContent(
                    new AdError(0, "The screen is stopped", "com.google.android.gms.ads"));
        interstitialAd.setFullScreenContentCallback(new InterstitialContentCallback(this));
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        // The dialog is dismissed first on failure too, so the splash does not stay over the
        // screen during navigation.
        dialog.dismiss();
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }
}

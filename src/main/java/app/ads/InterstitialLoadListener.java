package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * Time-mode listener for showAdThenStartActivity. The splash dialog is dismissed first in both
 * outcomes, so it never stays over the ad or the next screen.
 */
class InterstitialLoadListener extends x4.b_2 {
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
    public void b(@NonNull x4.a_2 interstitialAd) {
        dialog.dismiss();
        // Called only while the activity is at least STARTED. Navigation then depends on the
        // content callback registered below.
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            interstitialAd.d(activity);
        interstitialAd.b(new InterstitialContentCallback(this));
    }

    @Override
    public void a(@NonNull com.google.android.gms.ads.e_2 loadAdError) {
        // On load failure no uvsTime is written. The interval check therefore lets the next call
        // retry, and navigation still happens.
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        dialog.dismiss();
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.startActivity(intent);
        }
    }
}

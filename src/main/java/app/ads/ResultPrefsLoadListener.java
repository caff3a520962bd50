package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * Time-mode listener for showAdThenFinishWithResult. The dialog is dismissed first in both
 * outcomes.
 */
class ResultPrefsLoadListener extends x4.b_2 {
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
    public void b(@NonNull x4.a_2 interstitialAd) {
        dialog.dismiss();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            interstitialAd.d(activity);
        interstitialAd.b(new ResultPrefsContentCallback(this));
    }

    @Override
    public void a(@NonNull com.google.android.gms.ads.e_2 loadAdError) {
        // On load failure no uvsTime is written, so the next call retries. The screen still
        // finishes, with RESULT_OK when intent is non-null.
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        dialog.dismiss();
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}

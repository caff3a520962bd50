package app.ads;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * Time-mode listener for showAdThenStartActivityForResult. It keeps requestCode and
 * preferenceStore for its content callback.
 */
class RequestLoadListener extends x4.b_2 {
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
    public void b(@NonNull x4.a_2 interstitialAd) {
        dialog.dismiss();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            interstitialAd.d(activity);
        interstitialAd.b(new RequestContentCallback(this));
    }

    @Override
    public void a(@NonNull com.google.android.gms.ads.e_2 loadAdError) {
        // On load failure no uvsTime is written, so the next call retries. The intent is still
        // started for a result.
        Log.e(activity.logTag, "onAdFailedToLoad: ");
        dialog.dismiss();
        AdConfig.adShowing = false;
        if (intent == null) {
            activity.finish();
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

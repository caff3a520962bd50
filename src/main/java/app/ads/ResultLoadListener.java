package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

/**
 * Count-mode listener for showAdThenFinishWithResult. The dialog is dismissed first in both
 * outcomes.
 */
class ResultLoadListener extends x4.b_2 {
    final AdActivity activity;
    final Dialog dialog;
    final Intent intent;

    ResultLoadListener(AdActivity activity,
                       Dialog dialog, Intent intent) {
        this.activity = activity;
        this.dialog = dialog;
        this.intent = intent;
    }

    @Override
    public void b(@NonNull x4.a_2 interstitialAd) {
        dialog.dismiss();
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            interstitialAd.d(activity);
        interstitialAd.b(new ResultContentCallback(this));
    }

    @Override
    public void a(@NonNull com.google.android.gms.ads.e_2 loadAdError) {
        // On load failure the counter is not reset. The screen still finishes, returning intent as
        // RESULT_OK when it is non-null.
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

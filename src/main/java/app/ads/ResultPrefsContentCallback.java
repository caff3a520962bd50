package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import n4.h_2;

/**
 * Content callback for ResultPrefsLoadListener. It stores the show time, then ends the activity.
 */
class ResultPrefsContentCallback extends h_2 {
    final ResultPrefsLoadListener loadListener;

    ResultPrefsContentCallback(ResultPrefsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void d() {
        super.d();
        Log.e(loadListener.activity.logTag, "onAdImpression: ");
    }

    @Override
    public void b() {
        super.b();
        AdConfig.adShowing = false;
        Log.e(loadListener.activity.logTag, "onAdDismissedFullScreenContent: ");
        // Whole seconds since the epoch, compared with adIntervalSeconds by
        // showAdThenFinishWithResult.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        loadListener.preferenceStore.putInt("uvsTime", currentTime);
        // A null intent finishes without setResult, so the caller receives the default result.
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.setResult(Activity.RESULT_OK, loadListener.intent);
            loadListener.activity.finish();
        }
    }

    @Override
    public void c(@NonNull com.google.android.gms.ads.a_2 adError) {
        super.c(adError);
        // No timestamp is written on a failed display, so the interval check lets the next call
        // try again.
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
    public void a() {
        super.a();
        Log.e(loadListener.activity.logTag, "onAdClicked: ");
    }

    @Override
    public void e() {
        super.e();
        Log.e(loadListener.activity.logTag, "onAdShowedFullScreenContent: ");
    }
}

package app.ads;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import n4.h_2;

/**
 * Content callback for ResultLoadListener. Both end paths finish the activity, and set RESULT_OK
 * first when an intent was given.
 */
class ResultContentCallback extends h_2 {
    final ResultLoadListener loadListener;

    ResultContentCallback(ResultLoadListener loadListener) {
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
        // Reset to 1 only after a dismissal. With adShowThreshold 3, the next ad comes three calls
        // later.
        AdConfig.adShowCount = 1;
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
        // A failed display leaves the counter high, so the very next call tries again.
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

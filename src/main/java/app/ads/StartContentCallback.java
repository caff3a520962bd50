package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import n4.h_2;

/**
 * Content callback for StartLoadListener. Both end paths start the intent, or finish when it is
 * null.
 */
class StartContentCallback extends h_2 {
    final StartLoadListener loadListener;

    StartContentCallback(StartLoadListener loadListener) {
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
        // Reset to 1 on dismissal only. With adShowThreshold 3, the next ad comes three calls
        // later.
        AdConfig.adShowCount = 1;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivity(loadListener.intent);
        }
    }

    @Override
    public void c(@NonNull com.google.android.gms.ads.a_2 adError) {
        super.c(adError);
        // A failed display keeps the counter, so the next call retries.
        Log.e(loadListener.activity.logTag, "onAdFailedToShowFullScreenContent: ");
        AdConfig.adShowing = false;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivity(loadListener.intent);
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

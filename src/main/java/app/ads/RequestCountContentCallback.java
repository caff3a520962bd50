package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import n4.h_2;

/**
 * Content callback for RequestCountLoadListener, which starts the intent for a result in both end
 * paths.
 */
class RequestCountContentCallback extends h_2 {
    final RequestCountLoadListener loadListener;

    RequestCountContentCallback(RequestCountLoadListener loadListener) {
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
        // Back to 1, so adShowThreshold further increments are needed before the next ad.
        AdConfig.adShowCount = 1;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivityForResult(loadListener.intent, loadListener.requestCode);
        }
    }

    @Override
    public void c(@NonNull com.google.android.gms.ads.a_2 adError) {
        super.c(adError);
        // The counter is not reset on a failed display, so the next call offers an ad again.
        Log.e(loadListener.activity.logTag, "onAdFailedToShowFullScreenContent: ");
        AdConfig.adShowing = false;
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivityForResult(loadListener.intent, loadListener.requestCode);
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

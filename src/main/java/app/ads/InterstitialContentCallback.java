package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import n4.h_2;

/**
 * Content callback for InterstitialLoadListener. It reads intent and preferenceStore through that
 * listener.
 */
class InterstitialContentCallback extends h_2 {
    final InterstitialLoadListener loadListener;

    InterstitialContentCallback(InterstitialLoadListener loadListener) {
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
        // Whole seconds since the epoch, read back as uvsTime by the interval check in
        // showAdThenStartActivity.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        loadListener.preferenceStore.putInt("uvsTime", currentTime);
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivity(loadListener.intent);
        }
    }

    @Override
    public void c(@NonNull com.google.android.gms.ads.a_2 adError) {
        super.c(adError);
        // No timestamp is written after a failed display, so the next call tries again right away.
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

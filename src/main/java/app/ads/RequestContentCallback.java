package app.ads;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import n4.h_2;

/**
 * Content callback for RequestLoadListener. Results of the started screen come back to the
 * AdActivity with requestCode.
 */
class RequestContentCallback extends h_2 {
    final RequestLoadListener loadListener;

    RequestContentCallback(RequestLoadListener loadListener) {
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
        // Whole seconds since the epoch, the unit the interval check in
        // showAdThenStartActivityForResult compares against.
        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        loadListener.preferenceStore.putInt("uvsTime", currentTime);
        if (loadListener.intent == null) {
            loadListener.activity.finish();
        } else {
            loadListener.activity.startActivityForResult(loadListener.intent, loadListener.requestCode);
        }
    }

    @Override
    public void c(@NonNull com.google.android.gms.ads.a_2 adError) {
        super.c(adError);
        // No timestamp is written on a failed display, so the interval check passes again on the
        // next call.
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

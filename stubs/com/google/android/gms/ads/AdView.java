package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * a banner view. With an ad unit id, loadAd fills the view a moment later, on the main thread,
 * with a plain banner of the set size (a coloured box reading "Test ad") and reports onAdLoaded;
 * with an empty ad unit id it reports onAdFailedToLoad. The listener in place when the result
 * arrives is the one told.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(new LoadAdError(1,
                                "Ad unit id is empty", "com.google.android.gms.ads"));
                    }
                    return;
                }
                float density = getResources().getDisplayMetrics().density;
                TextView banner = new TextView(getContext());
                banner.setText("Test ad");
                banner.setGravity(Gravity.CENTER);
                banner.setTextColor(Color.WHITE);
                banner.setBackgroundColor(Color.rgb(63, 81, 181));
                removeAllViews();
                addView(banner, new LayoutParams(Math.round(adSize.getWidth() * density),
                        Math.round(adSize.getHeight() * density)));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}

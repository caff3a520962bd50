package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

/*
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here):
 * loads native ads. With an ad unit id the load succeeds a moment later, on the main thread, with
 * a plain ad: fixed short texts, a solid icon and a solid media image. With an empty ad unit id it
 * fails with a LoadAdError.
 */
public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener;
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
                } else if (nativeAdLoadedListener != null) {
                    nativeAdLoadedListener.onNativeAdLoaded(new PlainNativeAd());
                }
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }

    /** The ad the stand-in serves for every native request. */
    private static class PlainNativeAd extends NativeAd {
        private final Drawable iconDrawable = new ColorDrawable(Color.rgb(255, 152, 0));
        private final Drawable mediaDrawable = new ColorDrawable(Color.rgb(63, 81, 181));

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "Test ad body";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return new Image() {
                @Override
                public Drawable getDrawable() {
                    return iconDrawable;
                }
            };
        }

        @Override
        public MediaContent getMediaContent() {
            return new MediaContent() {
                @Override
                public Drawable getMainImage() {
                    return mediaDrawable;
                }
            };
        }
    }
}

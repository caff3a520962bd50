/*
 * Places AdMob ads on the screens of subclasses and puts an interstitial in front of their
 * navigation. Subclasses pass their own RelativeLayout slots to showTopNativeAd, showBottomAd,
 * showAdaptiveBanner or refreshNativeAds, and the loaded native ads and banners are kept in static
 * AdConfig fields so later screens can reuse them. The three showAdThen... methods decide from
 * AdConfig settings, a stored timestamp and a shared counter whether an interstitial runs. They
 * then start the next activity, start it for a result, or finish with a result, either at once or
 * from the ad callbacks. The static instance and refreshTimer tie the shared native ad's lifetime
 * to the most recently created activity.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.concurrent.TimeUnit;

public class AdActivity extends AppCompatActivity {
    /**
     * Most recently created AdActivity, set in onCreate and never cleared here. refreshTimer reads
     * it when its countdown ends to decide whose slots get reloaded, so it follows whichever
     * subclass was created last, which need not be the screen in front.
     */
    public static AdActivity instance;

    /**
     * Log tag that the load and content callback classes also use, by reading it through their
     * activity field.
     */
    String logTag = "uvv_ads";
    /**
     * Slots last passed to refreshNativeAds. loadAndShowNativeAds, its load callback and the
     * timer's onFinish read these fields rather than any parameter, so they must be set before a
     * shared-ad load finishes; a null slot is skipped.
     */
    public RelativeLayout topLayout, bottomLayout;
    /**
     * Per-activity native ads, used when interstitial1Id is set. Nothing here clears them, so
     * each slot requests at most once per activity.
     */
    NativeAd topNativeAd, bottomNativeAd;
    // Keeps the shared native ad alive for the refresh interval; when it runs out the ad slots are reloaded
    public static CountDownTimer refreshTimer = new CountDownTimer(AdConfig.nativeRefreshSeconds * 1000, 10) {
        // The countdown length is fixed from AdConfig.nativeRefreshSeconds when the class is
        // initialized. For example, 30 seconds gives a 30000 ms run. Later changes to the setting
        // do not alter this timer object.
        @Override
        public void onTick(long l) {
            // Runs on every tick of the 10 ms interval while the countdown lasts. refreshNativeAds
            // therefore sees timerRunning as true for the whole window and keeps reusing
            // AdConfig.refreshNativeAd instead of requesting a new one.
            AdConfig.timerRunning = true;
        }

        // When the window ends, the flag drops. If the last created activity is at least STARTED
        // and has a top slot, its slots are reloaded at once. A backgrounded activity only logs;
        // its slots are refreshed on its next refreshNativeAds call, because timerRunning is now
        // false and that call clears the cached ad itself.
        @Override
        public void onFinish() {
            AdConfig.timerRunning = false;
            // isAtLeast(STARTED) also holds in the RESUMED state, so a visible screen reloads
            // whether or not it has focus.
            if (instance.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                Log.e("uvsss", "onFinish: activityopen");
                if (instance != null && instance.topLayout != null) {
                    // Clearing the shared ad sends refreshNativeAds down its load path, which
                    // requests a new native ad and starts the timer again when the request ends.
                    AdConfig.refreshNativeAd = null;
                    instance.refreshNativeAds(instance.topLayout, instance.bottomLayout);
                }
            } else {
                Log.e("uvsss", "onFinish: activity background");
            }
        }
    };

    // hasPrimaryAdUnit: the ad is kept per activity instead of in the shared cache
    private void loadTopNativeAd(Activity activity, RelativeLayout adLayout,
                                 boolean hasPrimaryAdUnit) {
        // Top slot loader, using the nativeBannerId unit and the large layoutNative view without
        // an icon. In per-activity mode the ad is requested once and kept in topNativeAd; if that
        // field is already set, the call does nothing and the slot keeps what it shows. In shared
        // mode, AdConfig.cachedNativeAd serves every activity once any of them has loaded it.
        if (hasPrimaryAdUnit) {
            if (topNativeAd == null) {
                // The slot is emptied before the request so no old view shows while loading. If
                // the request fails, onAdFailedToLoad does nothing and the slot stays empty.
                adLayout.removeAllViews();
                new AdLoader.Builder(activity, AdConfig.nativeBannerId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                // Stored before inflation so a later call on this activity sees
                                // the ad and skips a second request. The view is inflated with no
                                // parent and added after a second removeAllViews, which leaves
                                // exactly one ad view in the slot even if something was added
                                // while the request ran.
                                topNativeAd = nativeAd;
                                View nativeLayoutView = LayoutInflater.from(AdActivity.this)
                                        .inflate(LayoutIds.layoutNative, null);
                                NativeAdView nativeAdView = nativeLayoutView
                                        .findViewById(AdViewIds.nativeAdView);
                                populateNativeAdView(topNativeAd, nativeAdView);
                                adLayout.removeAllViews();
                                adLayout.addView(nativeLayoutView);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            // A failed request leaves topNativeAd null, so the next
                            // showTopNativeAd call on this activity requests again.
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build().loadAd(new AdRequest.Builder().build());
            }
        } else {
            // Once a load has stored AdConfig.cachedNativeAd, later top slots in any activity are
            // filled at once from it in the else branch. Until then, each call sends its own
            // request.
            if (AdConfig.cachedNativeAd == null) {
                adLayout.removeAllViews();
                new AdLoader.Builder(activity, AdConfig.nativeBannerId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                AdConfig.cachedNativeAd = nativeAd;
                                View nativeLayoutView = LayoutInflater.from(AdActivity.this)
                                        .inflate(LayoutIds.layoutNative, null);
                                NativeAdView nativeAdView = nativeLayoutView
                                        .findViewById(AdViewIds.nativeAdView);
                                populateNativeAdView(AdConfig.cachedNativeAd, nativeAdView);
                                adLayout.removeAllViews();
                                adLayout.addView(nativeLayoutView);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            // On failure the shared cache stays null, so the next call from any
                            // activity requests again.
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build().loadAd(new AdRequest.Builder().build());
            } else {
                // Cached path: the one NativeAd is bound into a new NativeAdView for each slot, so
                // the same ad object can back views in several activities over time.
                adLayout.removeAllViews();
                View nativeLayoutView = LayoutInflater.from(this)
                        .inflate(LayoutIds.layoutNative, null);
                NativeAdView nativeAdView = nativeLayoutView
                        .findViewById(AdViewIds.nativeAdView);
                populateNativeAdView(AdConfig.cachedNativeAd, nativeAdView);
                adLayout.removeAllViews();
                adLayout.addView(nativeLayoutView);
            }
        }
    }

    /**
     * Back presses also raise the interstitial counter, so leaving a screen brings the next
     * count-mode showAdThen... call closer to adShowThreshold.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdConfig.adShowCount++;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here so refreshTimer's onFinish targets this activity; a subclass must call
        // super.onCreate for the timer to see it.
        instance = this;
    }

    // hasPrimaryAdUnit: the ad is kept per activity instead of in the shared cache
    private void loadBottomNativeAd(Activity activity, RelativeLayout adLayout,
                                    boolean hasPrimaryAdUnit) {
        // Bottom slot loader. It mirrors loadTopNativeAd but uses the nativeId unit, the compact
        // layoutBanner view and populateNativeAdViewWithIcon, and keeps the ad in bottomNativeAd
        // or AdConfig.cachedBottomNativeAd. The same rules hold: after a success, per-activity
        // mode requests no more, and a failure leaves the store null so the next call retries.
        if (hasPrimaryAdUnit) {
            if (bottomNativeAd == null) {
                adLayout.removeAllViews();
                new AdLoader.Builder(activity, AdConfig.nativeId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                // Kept only for this activity; the shared
                                // AdConfig.cachedBottomNativeAd is not touched in this mode.
                                bottomNativeAd = nativeAd;
                                View nativeLayoutView = LayoutInflater.from(AdActivity.this)
                                        .inflate(LayoutIds.layoutBanner, null);
                                NativeAdView nativeAdView = nativeLayoutView
                                        .findViewById(AdViewIds.nativeAdView);
                                populateNativeAdViewWithIcon(bottomNativeAd, nativeAdView);
                                adLayout.removeAllViews();
                                adLayout.addView(nativeLayoutView);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build().loadAd(new AdRequest.Builder().build());
            }
        } else {
            // The shared bottom ad has its own cache, separate from the top slot's cachedNativeAd,
            // so the two slots come from separate requests.
            if (AdConfig.cachedBottomNativeAd == null) {
                adLayout.removeAllViews();
                new AdLoader.Builder(activity, AdConfig.nativeId)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                AdConfig.cachedBottomNativeAd = nativeAd;
                                View nativeLayoutView = LayoutInflater.from(AdActivity.this)
                                        .inflate(LayoutIds.layoutBanner, null);
                                NativeAdView nativeAdView = nativeLayoutView
                                        .findViewById(AdViewIds.nativeAdView);
                                populateNativeAdViewWithIcon(AdConfig.cachedBottomNativeAd,
                                        nativeAdView);
                                adLayout.removeAllViews();
                                adLayout.addView(nativeLayoutView);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder().build())
                        .build().loadAd(new AdRequest.Builder().build());
            } else {
                // Reuse path: the slot is filled at once from the cache with no network request.
                adLayout.removeAllViews();
                View nativeLayoutView = LayoutInflater.from(this)
                        .inflate(LayoutIds.layoutBanner, null);
                NativeAdView nativeAdView = nativeLayoutView
                        .findViewById(AdViewIds.nativeAdView);
                populateNativeAdViewWithIcon(AdConfig.cachedBottomNativeAd, nativeAdView);
                adLayout.removeAllViews();
                adLayout.addView(nativeLayoutView);
            }
        }
    }

    /**
     * Loads the shared refreshing native ad, or redraws from it when one is cached. Both outcomes
     * of a request start refreshTimer, so after a failure the timer's onFinish retries once the
     * window ends. The slots are the topLayout and bottomLayout fields as they stand when the load
     * ends, on the activity object that made the request.
     */
    private void loadAndShowNativeAds(Activity activity, RelativeLayout adLayout) {
        if (AdConfig.refreshNativeAd == null) {
            new AdLoader.Builder(activity, AdConfig.nativeId)
                    .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                        @Override
                        public void onNativeAdLoaded(NativeAd nativeAd) {
                            // One ad feeds both slots. The top gets the compact layoutBanner view
                            // with an icon and the bottom the large layoutNative view, the reverse
                            // of the layouts used by loadTopNativeAd and loadBottomNativeAd.
                            AdConfig.refreshNativeAd = nativeAd;
                            if (topLayout != null) {
                                View nativeLayoutView = LayoutInflater.from(AdActivity.this)
                                        .inflate(LayoutIds.layoutBanner, null);
                                NativeAdView nativeAdView = nativeLayoutView
                                        .findViewById(AdViewIds.nativeAdView);
                                populateNativeAdViewWithIcon(AdConfig.refreshNativeAd, nativeAdView);
                                topLayout.removeAllViews();
                                topLayout.addView(nativeLayoutView);
                            }
                            if (bottomLayout != null) {
                                View nativeLayoutView = LayoutInflater.from(AdActivity.this)
                                        .inflate(LayoutIds.layoutNative, null);
                                NativeAdView nativeAdView = nativeLayoutView
                                        .findViewById(AdViewIds.nativeAdView);
                                populateNativeAdView(AdConfig.refreshNativeAd, nativeAdView);
                                bottomLayout.removeAllViews();
                                bottomLayout.addView(nativeLayoutView);
                            }

                            // Starting the timer opens the reuse window: until onFinish, a
                            // refreshNativeAds call from any screen shows this ad instead of
                            // requesting one.
                            refreshTimer.start();

                        }
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // Started on failure too, so onFinish retries the load after one
                            // window, for example 30 seconds later when nativeRefreshSeconds is
                            // 30.
                            refreshTimer.start();
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build().loadAd(new AdRequest.Builder().build());
        } else {
            // Cached path: both slots are redrawn from AdConfig.refreshNativeAd at once, and the
            // timer is left as it is.
            if (topLayout != null) {
                View nativeLayoutView = LayoutInflater.from(this)
                        .inflate(LayoutIds.layoutBanner, null);
                NativeAdView nativeAdView = nativeLayoutView
                        .findViewById(AdViewIds.nativeAdView);
                populateNativeAdViewWithIcon(AdConfig.refreshNativeAd, nativeAdView);
                topLayout.removeAllViews();
                topLayout.addView(nativeLayoutView);
            }
            if (bottomLayout != null) {
                View nativeLayoutView = LayoutInflater.from(this)
                        .inflate(LayoutIds.layoutNative, null);
                NativeAdView nativeAdView = nativeLayoutView
                        .findViewById(AdViewIds.nativeAdView);
                populateNativeAdView(AdConfig.refreshNativeAd, nativeAdView);
                bottomLayout.removeAllViews();
                bottomLayout.addView(nativeLayoutView);
            }
        }
    }

    /**
     * Binds a NativeAd to the large layout. It finds the media, headline, body and call-to-action
     * views by id, registers each one with the NativeAdView and fills in the ad's text. The
     * inflated layout must hold views with these ids, with a TextView for headline and body and a
     * Button for the call to action, or the casts below fail.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = adView.findViewById(AdViewIds.mediaView);
        // Registering the media view lets the SDK draw the ad's main image or video into it; the
        // content is set only when a media view was found and registered.
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        // CENTER_CROP fills the whole media view and crops the overflow, so an image whose aspect
        // ratio differs is not letterboxed.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView heading = adView.findViewById(AdViewIds.headline);
        TextView advertiser = adView.findViewById(AdViewIds.advertiser);
        TextView body = adView.findViewById(AdViewIds.body);
        Button ctaButton = adView.findViewById(AdViewIds.callToAction);

        adView.setHeadlineView(heading);
        adView.setBodyView(body);
        adView.setCallToActionView(ctaButton);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // setNativeAd comes last, after every asset view is registered and filled, so the
        // NativeAdView ties this ad to the views set above.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Same binding as populateNativeAdView plus an icon, used for the compact layoutBanner view.
     * Every id, the icon's included, must exist in the inflated layout, since the icon view's
     * visibility is set on either branch below.
     */
    public void populateNativeAdViewWithIcon(NativeAd nativeAd,
                                             NativeAdView adView) {
        MediaView mediaView = adView.findViewById(AdViewIds.mediaView);
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(AdViewIds.headline));
        adView.setBodyView(adView.findViewById(AdViewIds.body));
        adView.setCallToActionView(adView.findViewById(AdViewIds.callToAction));
        adView.setIconView(adView.findViewById(AdViewIds.icon));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // With no icon from getIcon() the view is collapsed with GONE. The else branch sets VISIBLE
        // again in case the view was hidden before.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Bound last, as in populateNativeAdView, once headline, body, call to action and icon are
        // in place.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Entry point for screens that use the shared, timed native ad. Example: the first screen
     * finds timerRunning false, clears the cache and loads. A second screen opened during the
     * window finds timerRunning true and a cached ad, so it redraws with no request. After
     * onFinish, the next call loads again. With adsEnabled false nothing changes, not even the
     * stored slots.
     */
    public void refreshNativeAds(RelativeLayout topLayout, RelativeLayout bottomLayout) {
        if (AdConfig.adsEnabled) {
            this.topLayout = topLayout;
            this.bottomLayout = bottomLayout;
            // An idle timer means the cached ad is older than one window, or none has been loaded
            // yet, so it is dropped and reloaded.
            if (!AdConfig.timerRunning)
                AdConfig.refreshNativeAd = null;
            if (AdConfig.refreshNativeAd == null) {
                Log.e(logTag, "nativeAdsRefreshOnSecond: loadads");
                // The layouts were stored in the fields above, which is where loadAndShowNativeAds
                // and its callback read them.
                loadAndShowNativeAds(this, topLayout);
            } else {
                Log.e(logTag, "nativeAdsRefreshOnSecond: showads");
                if (this.topLayout != null) {
                    View nativeLayoutView = LayoutInflater.from(this)
                            .inflate(LayoutIds.layoutBanner, null);
                    NativeAdView nativeAdView = nativeLayoutView
                            .findViewById(AdViewIds.nativeAdView);
                    populateNativeAdViewWithIcon(AdConfig.refreshNativeAd, nativeAdView);
                    this.topLayout.removeAllViews();
                    this.topLayout.addView(nativeLayoutView);
                }
                if (this.bottomLayout != null) {
                    View nativeLayoutView = LayoutInflater.from(this)
                            .inflate(LayoutIds.layoutNative, null);
                    NativeAdView nativeAdView = nativeLayoutView
                            .findViewById(AdViewIds.nativeAdView);
                    populateNativeAdView(AdConfig.refreshNativeAd, nativeAdView);
                    this.bottomLayout.removeAllViews();
                    this.bottomLayout.addView(nativeLayoutView);
                }
            }
        }
    }

    /**
     * Shows the standard 320x50 banner from AdConfig.bannerId, using one AdView for all
     * activities. Until its first onAdLoaded, every call builds and requests a fresh AdView and
     * stores it in AdConfig.bannerView. After that, calls move the loaded view into the given slot
     * with no new request. A failed load sets bannerLoaded false, so the next call starts over.
     * This method does not check adsEnabled itself; showBottomAd checks it before calling.
     */
    public void showBannerAd(Context context, RelativeLayout adLayout) {
        if (!AdConfig.bannerLoaded) {
            AdConfig.bannerView = new AdView(context);
            AdConfig.bannerView.setAdUnitId(AdConfig.bannerId);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdConfig.bannerView.setAdSize(AdSize.BANNER);
            // The view goes into the slot before the request, so it is already in place in the
            // layout when an ad arrives.
            adLayout.addView(AdConfig.bannerView);
            AdConfig.bannerView.loadAd(adRequest);
            // Only onAdLoaded marks the shared view as reusable; until it fires, further calls
            // keep creating new AdViews.
            AdConfig.bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdLoaded() {
                    Log.e("ads_dev", "banner onAdLoaded: ");
                    AdConfig.bannerLoaded = true;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError e) {
                    AdConfig.bannerLoaded = false;
                    Log.e("ads_dev", "banner onAdLoaded Fail: ");
                }

                @Override
                public void onAdClicked() {

                }
            });
        } else if (AdConfig.bannerView != null) {
            // A View can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the banner is first detached from the previous activity's
            // slot.
            if (AdConfig.bannerView.getParent() != null) {
                ((ViewGroup) AdConfig.bannerView.getParent())
                        .removeView(AdConfig.bannerView);
            }
            adLayout.addView(AdConfig.bannerView);
        }
    }

    /**
     * Same shared-view pattern as showBannerAd, but for the 320x100 LARGE_BANNER size and the
     * rectangleId unit. It has its own AdConfig.adaptiveBanner view and adaptiveBannerLoaded flag,
     * so it does not affect the standard banner. It checks adsEnabled itself and uses this
     * activity as the view's context.
     */
    public void showAdaptiveBanner(
            RelativeLayout adLayout) {
        if (AdConfig.adsEnabled) {
            if (!AdConfig.adaptiveBannerLoaded) {
                AdConfig.adaptiveBanner = new AdView(this);
                AdConfig.adaptiveBanner.setAdUnitId(
                        AdConfig.rectangleId);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdConfig.adaptiveBanner.setAdSize(AdSize.LARGE_BANNER);
                adLayout.addView(AdConfig.adaptiveBanner);
                AdConfig.adaptiveBanner.loadAd(adRequest);
                AdConfig.adaptiveBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLoaded() {
                        Log.e("ads_dev", "banner onAdLoaded: ");
                        AdConfig.adaptiveBannerLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError e) {
                        Log.e("ads_dev", "banner onAdLoaded Fail: ");
                        AdConfig.adaptiveBannerLoaded = false;
                    }

                    @Override
                    public void onAdClicked() {

                    }
                });

            } else if (AdConfig.adaptiveBanner != null) {
                // Detached from its last slot first, under the same single-parent rule as in
                // showBannerAd.
                if (AdConfig.adaptiveBanner.getParent() != null) {
                    ((ViewGroup) AdConfig.adaptiveBanner.getParent())
                            .removeView(AdConfig.adaptiveBanner);
                }
                adLayout.addView(AdConfig.adaptiveBanner);
            }
        }
    }

    /**
     * Shows an interstitial when the rules allow one, then opens nextIntent, or finishes this
     * activity when nextIntent is null. Navigation happens at once when no ad is due, or from an
     * ad callback once the ad is dismissed or fails, so the caller hands all navigation to this
     * method. Offline, only a toast is shown: nothing navigates, and neither adShowing nor
     * adShowCount changes.
     */
    public void showAdThenStartActivity(final Intent nextIntent) {

        if (AdConfig.isOnline(this)) {
            // adShowing stays true until the flow reaches an exit, and adShowCount counts every
            // online call, whether or not an ad ends up showing.
            AdConfig.adShowing = true;
            AdConfig.adShowCount++;
            // A non-empty interstitial1Id means a fresh interstitial is requested per call under
            // it. An empty one means the preloaded AdConfig.interstitialAd is used.
            if (!AdConfig.interstitial1Id.equals("")) {
                // Without a unit id there is nothing to request, so the screen proceeds
                // with no ad.
                if (AdConfig.interstitial1Id.equals("")) {
                    AdConfig.adShowing = false;
                    if (nextIntent == null) {
                        finish();
                    } else {
                        startActivity(nextIntent);
                    }
                } else {
                    // Time mode, chosen when adIntervalSeconds is positive: an ad is due once the
                    // seconds since the last dismissed ad, stored under uvsTime, reach the
                    // interval. Example with an interval of 60: a stored 1000 and a current 1075
                    // give 75, so the splash opens and an ad is requested; a current 1030 gives
                    // 30, so the screen proceeds with no ad.
                    if (AdConfig.adIntervalSeconds > 0) {
                        PreferenceStore preferenceStore = new PreferenceStore(this);
                        int uvsTime = preferenceStore.getInt("uvsTime");
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if (currentTime - uvsTime >= AdConfig.adIntervalSeconds) {
                            // A transparent splash dialog covers the screen while the fresh
                            // interstitial loads; InterstitialLoadListener dismisses it on both a
                            // loaded ad and a failed load.
                            Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this)
                                    .inflate(LayoutIds.layoutSplash, null));
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // The listener carries the preference store so
                            // InterstitialContentCallback can write the new uvsTime when the ad is
                            // dismissed. A failed load or show leaves the old time, so the next
                            // call tries again.
                            InterstitialAd.load(this,
                                    AdConfig.interstitial1Id, new AdRequest.Builder().build(), new InterstitialLoadListener(this, dialog, nextIntent, preferenceStore));
                        } else {
                            AdConfig.adShowing = false;
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivity(nextIntent);
                            }
                        }
                    } else {
                        // Count mode, used when adIntervalSeconds is zero or less: an ad is due
                        // once adShowCount exceeds adShowThreshold. Example with a threshold of 2:
                        // calls take the count to 1 and 2 with no ad and to 3 with one.
                        // StartContentCallback resets the count to 1 on dismissal, so from then on
                        // every second call shows an ad, with back presses also adding to the
                        // count.
                        if (AdConfig.adShowCount > AdConfig.adShowThreshold) {
                            Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this)
                                    .inflate(LayoutIds.layoutSplash, null));
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            InterstitialAd.load(this,
                                    AdConfig.interstitial1Id, new AdRequest.Builder().build(), new StartLoadListener(this, dialog, nextIntent));

                        } else {
                            AdConfig.adShowing = false;
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivity(nextIntent);
                            }
                        }
                    }
                }
            } else {
                // Preloaded mode, when interstitial1Id is empty: the same time and count rules
                // apply, but the ad is AdConfig.interstitialAd, which this class never loads, so
                // there is no splash dialog and no request here.
                if (AdConfig.adIntervalSeconds > 0) {
                    PreferenceStore preferenceStore = new PreferenceStore(this);
                    int uvsTime = preferenceStore.getInt("uvsTime");
                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    if (currentTime - uvsTime >= AdConfig.adIntervalSeconds) {
                        if (AdConfig.interstitialAd != null
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            // Reached only while this activity is at least STARTED: a stopped
                            // screen cannot show the ad and goes on without it below. Navigation
                            // happens inside the callback.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                AdConfig.interstitialAd.show(this);

                            // These callbacks also call AdConfig.onAdFlowEnded after navigating,
                            // on both dismissal and a failed show; the fresh-load content callback
                            // classes do not.
                            AdConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.e(logTag, "onAdImpression: ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.e(logTag, "onAdDismissedFullScreenContent: ");
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // The dismissal time becomes the new start of the interval. A
                                    // failed show below does not write it, so the next call is due
                                    // at once.
                                    preferenceStore.putInt("uvsTime", currentTime);
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivity(nextIntent);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent: ");
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivity(nextIntent);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.e(logTag, "onAdClicked: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    Log.e(logTag, "onAdShowedFullScreenContent: ");
                                }
                            });
                        } else {
                            AdConfig.adShowing = false;
                            // With no preloaded ad, or a stopped screen, the flow ends at once
                            // but still calls onAdFlowEnded, as the callbacks do.
                            AdConfig.onAdFlowEnded(this);
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivity(nextIntent);
                            }
                        }
                    } else {
                        // Not due yet, so the flow ends at once; onAdFlowEnded is not called on
                        // this branch.
                        AdConfig.adShowing = false;
                        if (nextIntent == null) {
                            finish();
                        } else {
                            startActivity(nextIntent);
                        }
                    }
                } else {
                    // Count rule for the preloaded ad; a dismissal resets adShowCount to 1, as
                    // StartContentCallback does for fresh ads.
                    if (AdConfig.adShowCount > AdConfig.adShowThreshold) {
                        if (AdConfig.interstitialAd != null
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                AdConfig.interstitialAd.show(this);
                            AdConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.e(logTag, "onAdImpression: ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.e(logTag, "onAdDismissedFullScreenContent: ");
                                    // Only a dismissal restarts the count. After a failed show the
                                    // count stays above the threshold, so the next call offers the
                                    // ad again.
                                    AdConfig.adShowCount = 1;
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivity(nextIntent);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent: ");
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivity(nextIntent);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.e(logTag, "onAdClicked: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    Log.e(logTag, "onAdShowedFullScreenContent: ");
                                }
                            });
                        } else {
                            AdConfig.adShowing = false;
                            AdConfig.onAdFlowEnded(this);
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivity(nextIntent);
                            }
                        }
                    } else {
                        AdConfig.adShowing = false;
                        if (nextIntent == null) {
                            finish();
                        } else {
                            startActivity(nextIntent);
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, "Please connect intrenet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same decision tree as showAdThenStartActivity, but each exit calls startActivityForResult
     * with requestCode, so the result comes back to this activity's onActivityResult. With a null
     * nextIntent it finishes this activity instead, and requestCode goes unused.
     */
    public void showAdThenStartActivityForResult(final Intent nextIntent,
                                                 final int requestCode) {
        if (AdConfig.isOnline(this)) {
            AdConfig.adShowing = true;
            AdConfig.adShowCount++;
            if (!AdConfig.interstitial1Id.equals("")) {
                if (AdConfig.interstitial1Id.equals("")) {
                    AdConfig.adShowing = false;
                    if (nextIntent == null) {
                        finish();
                    } else {
                        startActivityForResult(nextIntent, requestCode);
                    }
                } else {
                    if (AdConfig.adIntervalSeconds > 0) {
                        PreferenceStore preferenceStore = new PreferenceStore(this);
                        int uvsTime = preferenceStore.getInt("uvsTime");
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if (currentTime - uvsTime >= AdConfig.adIntervalSeconds) {
                            Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this)
                                    .inflate(LayoutIds.layoutSplash, null));
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // RequestLoadListener keeps requestCode and the preference store so
                            // RequestContentCallback can launch for a result and record uvsTime on
                            // dismissal.
                            InterstitialAd.load(this, AdConfig.interstitial1Id,
                                    new AdRequest.Builder().build(), new RequestLoadListener(
                                            this, dialog, nextIntent, requestCode, preferenceStore));
                        } else {
                            AdConfig.adShowing = false;
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivityForResult(nextIntent, requestCode);
                            }
                        }
                    } else {
                        if (AdConfig.adShowCount > AdConfig.adShowThreshold) {
                            Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this)
                                    .inflate(LayoutIds.layoutSplash, null));
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // Count mode for results: RequestCountContentCallback resets
                            // adShowCount to 1 on dismissal, so with a threshold of 2 the next ad
                            // comes two calls later.
                            InterstitialAd.load(this, AdConfig.interstitial1Id,
                                    new AdRequest.Builder().build(), new RequestCountLoadListener(
                                            this, dialog, nextIntent, requestCode));

                        } else {
                            AdConfig.adShowing = false;
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivityForResult(nextIntent, requestCode);
                            }
                        }
                    }
                }
            } else {
                // Preloaded ad in front of a launch for a result, under the same time and count
                // rules, with startActivityForResult at every exit.
                if (AdConfig.adIntervalSeconds > 0) {
                    PreferenceStore preferenceStore = new PreferenceStore(this);
                    int uvsTime = preferenceStore.getInt("uvsTime");
                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    if (currentTime - uvsTime >= AdConfig.adIntervalSeconds) {
                        if (AdConfig.interstitialAd != null
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                AdConfig.interstitialAd.show(this);
                            AdConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.e(logTag, "onAdImpression: ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.e(logTag, "onAdDismissedFullScreenContent: ");
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // uvsTime is written only here, on dismissal, so after a
                                    // failed show the next call is due at once.
                                    preferenceStore.putInt("uvsTime", currentTime);
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivityForResult(nextIntent, requestCode);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent: ");
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivityForResult(nextIntent, requestCode);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.e(logTag, "onAdClicked: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    Log.e(logTag, "onAdShowedFullScreenContent: ");
                                }
                            });
                        } else {
                            AdConfig.adShowing = false;
                            AdConfig.onAdFlowEnded(this);
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivityForResult(nextIntent, requestCode);
                            }
                        }
                    } else {
                        AdConfig.adShowing = false;
                        if (nextIntent == null) {
                            finish();
                        } else {
                            startActivityForResult(nextIntent, requestCode);
                        }
                    }
                } else {
                    if (AdConfig.adShowCount > AdConfig.adShowThreshold) {
                        if (AdConfig.interstitialAd != null
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                AdConfig.interstitialAd.show(this);
                            AdConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.e(logTag, "onAdImpression: ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.e(logTag, "onAdDismissedFullScreenContent: ");
                                    // Restart the count after a dismissed ad; a failed show below
                                    // keeps the count, so the ad is offered again on the next
                                    // call.
                                    AdConfig.adShowCount = 1;
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivityForResult(nextIntent, requestCode);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent: ");
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        startActivityForResult(nextIntent, requestCode);
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.e(logTag, "onAdClicked: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    Log.e(logTag, "onAdShowedFullScreenContent: ");
                                }
                            });
                        } else {
                            AdConfig.adShowing = false;
                            AdConfig.onAdFlowEnded(this);
                            if (nextIntent == null) {
                                finish();
                            } else {
                                startActivityForResult(nextIntent, requestCode);
                            }
                        }
                    } else {
                        AdConfig.adShowing = false;
                        if (nextIntent == null) {
                            finish();
                        } else {
                            startActivityForResult(nextIntent, requestCode);
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, "Please connect intrenet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Variant that ends this activity instead of opening another. Each exit with a non-null
     * nextIntent sets RESULT_OK with it as the result data and then finishes, so the activity that
     * started this one for a result receives it after any ad. A null nextIntent finishes without
     * setting a result here, so the caller gets whatever result was set earlier, or
     * RESULT_CANCELED by default.
     */
    public void showAdThenFinishWithResult(final Intent nextIntent) {
        if (AdConfig.isOnline(this)) {
            AdConfig.adShowing = true;
            AdConfig.adShowCount++;
            if (!AdConfig.interstitial1Id.equals("")) {
                if (AdConfig.interstitial1Id.equals("")) {
                    AdConfig.adShowing = false;
                    if (nextIntent == null) {
                        finish();
                    } else {
                        setResult(Activity.RESULT_OK, nextIntent);
                        finish();
                    }
                } else {
                    if (AdConfig.adIntervalSeconds > 0) {
                        PreferenceStore preferenceStore = new PreferenceStore(this);
                        int uvsTime = preferenceStore.getInt("uvsTime");
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        if (currentTime - uvsTime >= AdConfig.adIntervalSeconds) {
                            Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this)
                                    .inflate(LayoutIds.layoutSplash, null));
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // ResultPrefsLoadListener carries the preference store so
                            // ResultPrefsContentCallback can record uvsTime when the ad is
                            // dismissed.
                            InterstitialAd.load(this, AdConfig.interstitial1Id,
                                    new AdRequest.Builder().build(), new ResultPrefsLoadListener(
                                            this, dialog, nextIntent, preferenceStore));
                        } else {
                            AdConfig.adShowing = false;
                            if (nextIntent == null) {
                                finish();
                            } else {
                                setResult(Activity.RESULT_OK, nextIntent);
                                finish();
                            }
                        }
                    } else {
                        if (AdConfig.adShowCount > AdConfig.adShowThreshold) {
                            Dialog dialog = new Dialog(this);
                            dialog.setContentView(LayoutInflater.from(this)
                                    .inflate(LayoutIds.layoutSplash, null));
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            // ResultLoadListener holds no store; its ResultContentCallback resets
                            // adShowCount to 1 on dismissal instead.
                            InterstitialAd.load(this, AdConfig.interstitial1Id,
                                    new AdRequest.Builder().build(), new ResultLoadListener(
                                            this, dialog, nextIntent));
                        } else {
                            AdConfig.adShowing = false;
                            if (nextIntent == null) {
                                finish();
                            } else {
                                setResult(Activity.RESULT_OK, nextIntent);
                                finish();
                            }
                        }
                    }
                }
            } else {
                // Preloaded ad in front of returning a result, under the same time and count
                // rules.
                if (AdConfig.adIntervalSeconds > 0) {
                    PreferenceStore preferenceStore = new PreferenceStore(this);
                    int uvsTime = preferenceStore.getInt("uvsTime");
                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    if (currentTime - uvsTime >= AdConfig.adIntervalSeconds) {
                        if (AdConfig.interstitialAd != null
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                AdConfig.interstitialAd.show(this);
                            AdConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.e(logTag, "onAdImpression: ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.e(logTag, "onAdDismissedFullScreenContent: ");
                                    int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    preferenceStore.putInt("uvsTime", currentTime);
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        // setResult comes before finish so the result is in place
                                        // when the activity closes and reaches the caller.
                                        setResult(Activity.RESULT_OK, nextIntent);
                                        finish();
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent: ");
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        setResult(Activity.RESULT_OK, nextIntent);
                                        finish();
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.e(logTag, "onAdClicked: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    Log.e(logTag, "onAdShowedFullScreenContent: ");
                                }
                            });
                        } else {
                            AdConfig.adShowing = false;
                            AdConfig.onAdFlowEnded(this);
                            if (nextIntent == null) {
                                finish();
                            } else {
                                setResult(Activity.RESULT_OK, nextIntent);
                                finish();
                            }
                        }
                    } else {
                        AdConfig.adShowing = false;
                        if (nextIntent == null) {
                            finish();
                        } else {
                            setResult(Activity.RESULT_OK, nextIntent);
                            finish();
                        }
                    }
                } else {
                    if (AdConfig.adShowCount > AdConfig.adShowThreshold) {
                        if (AdConfig.interstitialAd != null
                                && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                AdConfig.interstitialAd.show(this);
                            AdConfig.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    Log.e(logTag, "onAdImpression: ");
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    Log.e(logTag, "onAdDismissedFullScreenContent: ");
                                    // Dismissal restarts the count at 1, as in the other
                                    // count-mode paths.
                                    AdConfig.adShowCount = 1;
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        setResult(Activity.RESULT_OK, nextIntent);
                                        finish();
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    Log.e(logTag, "onAdFailedToShowFullScreenContent: ");
                                    if (nextIntent == null) {
                                        finish();
                                    } else {
                                        setResult(Activity.RESULT_OK, nextIntent);
                                        finish();
                                    }
                                    AdConfig.adShowing = false;
                                    AdConfig.onAdFlowEnded(AdActivity.this);
                                }

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                    Log.e(logTag, "onAdClicked: ");
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    Log.e(logTag, "onAdShowedFullScreenContent: ");
                                }
                            });
                        } else {
                            AdConfig.adShowing = false;
                            AdConfig.onAdFlowEnded(this);
                            if (nextIntent == null) {
                                finish();
                            } else {
                                setResult(Activity.RESULT_OK, nextIntent);
                                finish();
                            }
                        }
                    } else {
                        AdConfig.adShowing = false;
                        if (nextIntent == null) {
                            finish();
                        } else {
                            setResult(Activity.RESULT_OK, nextIntent);
                            finish();
                        }
                    }
                }
            }
        } else {
            Toast.makeText(this, "Please connect intrenet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A non-empty bannerId always wins over the native ad. Otherwise interstitial1Id decides
     * between the per-activity ad and the shared native ad.
     */
    public void showBottomAd(RelativeLayout adLayout) {
        // With adsEnabled false the slot is left untouched, with whatever it already held.
        if (AdConfig.adsEnabled) {
            if (AdConfig.interstitial1Id.equals("")) {
                if (AdConfig.bannerId.equals("")) {
                    loadBottomNativeAd(this, adLayout, false);
                } else {
                    showBannerAd(this, adLayout);
                }
            } else {
                if (AdConfig.bannerId.equals("")) {
                    loadBottomNativeAd(this, adLayout, true);
                } else {
                    showBannerAd(this, adLayout);
                }
            }
        }
    }

    /**
     * The only difference is where the ad is kept: a non-empty interstitial1Id keeps it per
     * activity, an empty one uses AdConfig.cachedNativeAd.
     */
    public void showTopNativeAd(RelativeLayout adLayout) {
        // With adsEnabled false the slot is left as it is; otherwise the top slot always gets a
        // native ad, never a banner.
        if (AdConfig.adsEnabled) {
            if (AdConfig.interstitial1Id.equals("")) {
                loadTopNativeAd(this, adLayout, false);
            } else {
                loadTopNativeAd(this, adLayout, true);
            }
        }
    }
}

package com.ru.admodule;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdConfig;

/**
 * Shows an app-open ad (unit AdConfig.appOpenId) when the app comes back to the front, that is
 * when one of its activities starts while none was started. The ad is requested ahead, when the
 * app goes to the back and after each show, so it is ready when the user returns. Nothing is
 * shown over the splash (it has its own ad) or an AdActivity interstitial, and nothing is
 * requested while the id is empty.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /** True from the app-open ad's show until it is dismissed or fails to show. */
    public static boolean isAdShowing;

    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    private int startedActivities;
    private boolean changingConfigurations;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    private void fetchAd() {
        if (isLoadingAd || appOpenAd != null || AdConfig.appOpenId.equals("")) {
            return;
        }
        isLoadingAd = true;
        // Portrait, as the splash asks for.
        AppOpenAd.load(application, AdConfig.appOpenId, new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        isLoadingAd = false;
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                });
    }

    private void showAdIfAvailable(Activity activity) {
        if (appOpenAd == null) {
            fetchAd();
            return;
        }
        if (isAdShowing || AdConfig.adShowing || activity instanceof app.ads.SplashActivity) {
            return;
        }
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isAdShowing = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                isAdShowing = false;
                fetchAd();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                isAdShowing = false;
                fetchAd();
            }
        });
        ad.show(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        // Back to the front: the first started activity after none, and not a rotation.
        if (startedActivities == 1 && !changingConfigurations) {
            showAdIfAvailable(activity);
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        startedActivities--;
        changingConfigurations = activity.isChangingConfigurations();
        if (startedActivities == 0) {
            fetchAd();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}

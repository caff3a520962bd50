/*
 * Runs the splash flow. startSplash resets the shared static AdConfig flags, then either waits
 * three seconds when offline or posts to a config endpoint. The response fills or clears the
 * AdConfig ad ids and then calls loadAds. loadAds loads a splash interstitial when its id is
 * non-empty and otherwise loads an app open ad. Except for a config that names a redirect package,
 * each path ends by starting nextIntent once the ad is dismissed, fails or is skipped. startSplash
 * must run first because it sets nextIntent and loadingView, which every later callback uses.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.ru.admodule.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.google.android.gms.ads.appopen.AppOpenAd;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SplashActivity extends AppCompatActivity {
    /**
     * Assigned in startSplash, recolored by the config response and made visible by loadAds.
     */
    SpinKitView loadingView;
    /**
     * The screen opened at the end of every ad path; set only by startSplash.
     */
    private Intent nextIntent;
    /**
     * Built only on the app open branch of loadAds.
     */
    public AppOpenAd.AppOpenAdLoadCallback adLoadCallback;
    /**
     * Non-null only after an app open load succeeds; isAdLoaded tests this.
     */
    public AppOpenAd appOpenAd = null;

    private AdRequest createAdRequest()
 {
        return new AdRequest.Builder().build();
    }

    /**
     * Shows the stored app open ad and starts nextIntent when it is dismissed or fails to show.
     * With no ad stored, it starts nextIntent at once. It is reached from onAdLoaded after
     * appOpenAd is assigned, so it normally takes the first branch.
     */
    public void showAdThenStart() {
        AdConfig.adInProgress = true;
        if (isAdLoaded()) {
            // The callback is attached before show so that dismiss and failure events reach it.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    AdConfig.showingAd = false;
                    startActivity(nextIntent);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    AdConfig.showingAd = false;
                    startActivity(nextIntent);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }
            });

            appOpenAd.show(SplashActivity.this);
        } else {
            AdConfig.showingAd = false;
            startActivity(nextIntent);
        }
    }

    /**
     * Chooses the ad type from the ids that fetchAdConfig left in AdConfig. For example, after an
     * "off" status clears splashInterstitialId to "", this takes the app open branch with
     * appOpenSplashId, which has also been cleared.
     */
    public void loadAds() {
        loadingView.setVisibility(View.VISIBLE);
        if (AdConfig.dialogMessage.equals("")) {
            AdConfig.showDialog(this);
        }
        if (!AdConfig.splashInterstitialId.equals("")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            AdConfig.showingAd = true;
            AdConfig.adInProgress = true;
            // Loading is asynchronous; the callbacks below run later.
            InterstitialAd.load(this, AdConfig.splashInterstitialId, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                    AdConfig.showingAd = false;
                    startActivity(nextIntent);
                }

                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    // The ad is shown only while the activity is at least STARTED. Below that
                    // state, it waits until the splash is started again.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdConfig.showingAd = true;
                        interstitialAd.show(SplashActivity.this);
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                AdConfig.showingAd = false;
                                startActivity(nextIntent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                AdConfig.showingAd = false;
                                startActivity(nextIntent);
                            }
                        });
                    } else {
                        // The observer removes itself before calling onAdLoaded again, so it fires
                        // once. Without the removal, every later start of the activity would show
                        // the ad again.
                        getLifecycle().addObserver(new DefaultLifecycleObserver() {
                            @Override
                            public void onStart(@NonNull LifecycleOwner owner) {
                                getLifecycle().removeObserver(this);
                                onAdLoaded(interstitialAd);
                            }
                        });
                    }
                }
            });
        } else {
            adLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdConfig.showingAd = false;
                    startActivity(nextIntent);
                }

                @Override
                public void onAdLoaded(@NonNull AppOpenAd ad) {
                    super.onAdLoaded(ad);
                    // Stored before showAdThenStart because isAdLoaded reads this field.
                    appOpenAd = ad;
                    AdConfig.showingAd = true;
                    AdConfig.adInProgress = true;
                    showAdThenStart();
                }
            };
            AdRequest adRequest = createAdRequest();
            // Uses appOpenSplashId rather than appOpenId, in portrait orientation.
            AppOpenAd.load(this, AdConfig.appOpenSplashId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, adLoadCallback);
        }
    }

    /**
     * Posts to the config endpoint. Every error response, and every response that does not parse,
     * still calls loadAds, using whatever ids AdConfig already holds.
     */
    public void fetchAdConfig(Activity activity) {
        // A new request queue is created for each call.
        RequestQueue mRequestQueue = Volley.newRequestQueue(activity);
        String url = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        try {
            // If decoding throws, the encoded string itself stays as the URL.
            url = StringDecoder.decode("53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A POST, so getParams supplies the form body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Set as soon as any response arrives, even one that then fails to parse.
                AdConfig.configLoaded = true;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("ads_status")) {
                        String adsStatus = jsonObject.getString("ads_status");
                        // getJSONObject throws JSONException when "data" is absent, which sends
                        // control to the catch and to loadAds with the ids already held.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // A non-empty redirect package opens that app if it is installed, or else
                        // its store page. All ad ids are then cleared and the method returns
                        // without calling loadAds, so nextIntent is not started on this path.
                        if (dataObject.has("redirect") && !dataObject.getString("redirect").equals("")) {
                            Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                            if (isPackageInstalled(SplashActivity.this, dataObject.getString("redirect"))) {
                                Intent i = getPackageManager().getLaunchIntentForPackage(dataObject.getString("redirect"));
                                SplashActivity.this.startActivity(i);
                            } else {
                                startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dataObject.getString("redirect"))));
                            }
                            AdConfig.appOpenId = "";
                            AdConfig.bannerId = "";
                            AdConfig.nativeId = "";
                            AdConfig.nativeBannerId = "";
                            AdConfig.appOpenSplashId = "";
                            AdConfig.interstitialId = "";
                            AdConfig.splashInterstitialId = "";
                            AdConfig.rectangleId = "";
                            AdConfig.nativeRefreshSeconds = 100;
                            return;
                        }
                        Log.e("online_____", "onResponse: " + adsStatus);
                        if (dataObject.has("ads_click")) {
                            AdConfig.adClickCount = dataObject.getInt("ads_click");
                            // For example, ads_click 3 gives adClickCount 3 and adShowThreshold 2.
                            AdConfig.adShowThreshold = AdConfig.adClickCount - 1;
                        }
                        if (jsonObject.has("ads_second")) {
                            // ads_second is read from the top-level object, not from "data".
                            AdConfig.adIntervalSeconds = jsonObject.getInt("ads_second");
                        }
                        // Any status other than exactly "on" takes the clearing branch.
                        if (adsStatus.equals("on")) {
                            loadingView.setColor(getResources().getColor(ColorIds.colorOn));

                            // For these keys an empty string keeps the previous id. The dialog,
                            // interstitial_1, splash interstitial, rectangle and more_apps values
                            // are copied as given, even when empty.
                            if (dataObject.has("google_app_open")) {
                                String appOpenId = dataObject.getString("google_app_open");
                                if (!appOpenId.equals("")) {
                                    AdConfig.appOpenId = appOpenId;
                                }
                            }
                            if (dataObject.has("dialog"))
                                AdConfig.dialogMessage = dataObject.getString("dialog");
                            if (dataObject.has("native_refresh_second")) {
                                AdConfig.nativeRefreshSeconds = dataObject.getInt("native_refresh_second");
                            }
                            // Capture google_interstitial_1 if provided
                            if (dataObject.has("google_interstitial_1")) {
                                AdConfig.interstitial1Id = dataObject.getString("google_interstitial_1");
                            }

                            if (dataObject.has("google_app_open_splash")) {
                                String appOpenSplashId = dataObject.getString("google_app_open_splash");
                                if (!appOpenSplashId.equals("")) {
                                    AdConfig.appOpenSplashId = appOpenSplashId;
                                }
                            }
                            if (dataObject.has("google_banner")) {
                                String bannerId = dataObject.getString("google_banner");
                                if (!bannerId.equals("")) {
                                    AdConfig.bannerId = bannerId;
                                }
                            }

                            if (dataObject.has("google_native")) {
                                String nativeId = dataObject.getString("google_native");
                                if (!nativeId.equals("")) {
                                    AdConfig.nativeId = nativeId;
                                }
                            }
                            if (dataObject.has("google_native_banner")) {
                                String nativeBannerId = dataObject.getString("google_native_banner");
                                if (!nativeBannerId.equals("")) {
                                    AdConfig.nativeBannerId = nativeBannerId;
                                }
                            }

                            if (dataObject.has("google_interstitial")) {
                                String interstitialId = dataObject.getString("google_interstitial");
                                if (!interstitialId.equals("")) {
                                    AdConfig.interstitialId = interstitialId;
                                }
                            }


                            // An empty value here sets splashInterstitialId to "", which makes
                            // loadAds use the app open ad instead.
                            if (dataObject.has("google_interstitial_splash"))
                                AdConfig.splashInterstitialId = dataObject.getString("google_interstitial_splash");

                            if (dataObject.has("google_mediam_rectengle"))
                                AdConfig.rectangleId = dataObject.getString("google_mediam_rectengle");
                            if (dataObject.has("more_apps"))
                                AdConfig.moreApps = dataObject.getString("more_apps");

                        } else {
                            loadingView.setColor(getResources().getColor(ColorIds.colorOff));

                            AdConfig.rectangleId = "";
                            AdConfig.nativeBannerId = "";
                            AdConfig.nativeId = "";
                            AdConfig.splashInterstitialId = "";
                            AdConfig.interstitialId = "";
                            AdConfig.bannerId = "";
                            AdConfig.appOpenSplashId = "";
                            AdConfig.appOpenId = "";
                            // Every clearing branch resets nativeRefreshSeconds to 100.
                            AdConfig.nativeRefreshSeconds = 100;
                        }
                    } else {
                        // A response without ads_status clears the ids and still reaches loadAds.
                        AdConfig.appOpenId = "";
                        AdConfig.appOpenSplashId = "";
                        AdConfig.bannerId = "";
                        AdConfig.nativeId = "";
                        AdConfig.nativeBannerId = "";
                        AdConfig.interstitialId = "";
                        AdConfig.nativeRefreshSeconds = 100;
                        AdConfig.splashInterstitialId = "";
                        AdConfig.rectangleId = "";
                    }
                    // Runs for every response that parses; a JSONException anywhere above runs it
                    // from the catch instead.
                    loadAds();
                } catch (JSONException e) {
                    loadAds();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors also fall back to the ids AdConfig already holds.
                loadAds();
            }
        })

                {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        // Fixed form fields sent on every request; only pkg_name varies, taken
                        // from the running app.
                        params.put("appkey", "YOUR_APP_KEY");
                        params.put("os", "android");
                        params.put("ver", "7.6");
                        params.put("pkg_name", getPackageName());
                        params.put("device", "htc");
                        return params;
                    }
                };
        // Volley delivers the response asynchronously on the main thread.
        mRequestQueue.add(stringRequest);
        mRequestQueue.getCache().clear();
    }

    public boolean isAdLoaded() {
        return appOpenAd != null;
    }

    /**
     * getApplicationInfo throws when the package is absent; any exception counts as not installed.
     */
    public boolean isPackageInstalled(Context context, String pkgName) {
        boolean found = true;
        try {
            context.getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (Exception ex) {
            found = false;
        }
        return found;
    }

    /**
     * The entry point: it stores the target screen and spinner, resets shared ad state, then
     * branches on connectivity.
     */
    public void startSplash(SpinKitView loadingView, Intent nextIntent) {
        // Resets the stored "uvsTime" counter to 0 on every splash start.
        new PreferenceStore(this).putInt("uvsTime", 0);
        this.nextIntent = nextIntent;
        this.loadingView = loadingView;
        // Stays true until one of the ad paths clears it just before starting nextIntent.
        AdConfig.showingAd = true;
        // Reset ad config state
        AdConfig.configLoaded = false;
        AdConfig.adInProgress = false;
        AdConfig.adShown = false;
        AdConfig.adFailed = false;
        AdConfig.cachedAppOpen = null;
        AdConfig.cachedInterstitial = null;

        if (AdConfig.hasConnection(this)) {
            fetchAdConfig(this);

        } else {
            // Offline, no ads are loaded; after 3000 ms the flow moves straight on to nextIntent.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AdConfig.showingAd = false;
                    startActivity(nextIntent);
                }
            }, 3000);
        }
    }
}

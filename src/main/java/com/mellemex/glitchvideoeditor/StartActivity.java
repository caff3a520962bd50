/*
 * Runs the app's home screen: it styles the window, deletes a "temp" entry in Downloads, wires
 * three buttons that open gallery or created-video screens, and sets up a toolbar with a side
 * drawer. When online it fetches the remote ad settings into the static AdConfig fields once per
 * process, checks for an app update and fills the shared AppCatalog.apps promo list. When offline
 * it shows a non-cancelable dialog and registers NetworkChangeReceiver, which dismisses the dialog
 * and fetches the ad settings once a connection is confirmed. AdConfig.configLoaded is the shared
 * flag that keeps onCreate and the receiver from fetching twice; onDestroy unregisters the
 * receiver.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ads.AdActivity;
import app.ads.AdConfig;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

import com.mellemex.glitchvideoeditor.newgallery.GallaryActivity;
import com.mellemex.glitchvideoeditor.newgallery.GallaryActivityNew;

import utils.AppCatalog;
import utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promo.AppInfo;

public class StartActivity extends AdActivity implements View.OnClickListener
{
    /**
     * These three layouts act as buttons; onCreate gives each one this activity as its click
     * listener, and onClick tells them apart by view id.
     */
    private LinearLayout makerLayout;
    private LinearLayout glitchLayout;
    private LinearLayout creationLayout;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Stays null unless registerNetworkReceiver ran, which happens only on the offline path of
     * showNoInternetDialog; onDestroy relies on null to skip unregistering.
     */
    private NetworkChangeReceiver networkReceiver;
    /**
     * Written only by NetworkChangeReceiver: it becomes true on the first broadcast and false once
     * a connection is confirmed.
     */
    private boolean offline;
    /**
     * Assigned in showNoInternetDialog before the receiver is registered there, so the receiver
     * always finds it set when it dismisses it.
     */
    private Dialog internetDialog;

    private void createAppDirectory()
    {
        // mkdir creates only the last path segment, so the parent directory must already exist;
        // the exists check makes repeat launches do nothing.
        if (!StoragePaths.appDirectory.exists()) {
            StoragePaths.appDirectory.mkdir();
        }
    }

    // 1 = maker gallery, 2 = glitch gallery, 3 = created videos
    private Intent getTargetIntent(int menuType) {
        // The default case opens the maker gallery, so a value outside 1 to 3 still opens a
        // screen; onClick only passes 1, 2 or 3.
        switch (menuType) {
            case 1:
                return new Intent(StartActivity.this, GallaryActivity.class);
            case 2:
                return new Intent(StartActivity.this, GallaryActivityNew.class);
            case 3:
                return new Intent(StartActivity.this, CreatedVideoActivity.class);
            default:
                return new Intent(StartActivity.this, GallaryActivity.class);
        }
    }

    /**
     * Fills the process-wide AppCatalog.apps list with promoted apps from a POST response, at most
     * once while the list stays non-empty; the list is filled later, when Volley delivers the
     * response.
     */
    public void loadNativeAds(final Activity context)
    {
        if (AppCatalog.apps == null) {
            AppCatalog.apps = new ArrayList<>();
        } if (AppCatalog.apps.size() < 1 ) {
            // The list is replaced with a fresh empty one before the request, so the response adds
            // entries to this new instance.
            AppCatalog.apps = new ArrayList();
            Volley.newRequestQueue(context).add(new StringRequest(Request.Method.POST, AppCatalog.appsUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The response must be an object holding a "data" array; a missing key
                        // throws JSONException, which ends the loop and keeps the entries already
                        // added.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            AppInfo appInfo = new AppInfo();
                            // The package name is stored through setCategory, and the
                            // self-promotion check below compares against that value.
                            appInfo.setCategory(json.getString("package_name"));
                            appInfo.setLink(json.getString("app_link"));
                            appInfo.setPlaceholder(json.getString("native_banner"));
                            appInfo.setIconUrl(json.getString("native_icon"));
                            appInfo.setName(json.getString("native_title"));
                            appInfo.setDescription(json.getString("native_desc"));
                            // Skip the entry that promotes this app itself
                            if (!context.getPackageName().equals(appInfo.getCategory())) {
                                AppCatalog.apps.add(appInfo);
                                Log.e("Big_native: ", "" + AppCatalog.apps.size());
                            }
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                // A network error leaves the list empty, so a later call retries the request.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    map.put("appkey", "YOUR_APP_KEY");
                    map.put("device", "0");
                    return map;
                }
            });
        }
    }
    /**
     * Listens for Wi-Fi state and connectivity broadcasts; networkReceiver is assigned before
     * registration, and any exception while registering is swallowed.
     */
    public void registerNetworkReceiver(Context context) {
        try {
            this.networkReceiver = new NetworkChangeReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, intentFilter);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs the AppUpdater check asynchronously; the update dialog appears only when a newer
     * version is reported, and a failure is only logged.
     */
    public void checkAppUpdate() {
        new AppUpdaterUtils(StartActivity.this).withListener(new AppUpdaterUtils.UpdateListener() {
            @Override
            public void onFailed(AppUpdaterError error) {
                Log.d("AppUpdater Error" , "Something went wrong");
            }

            @Override
            public void onSuccess(Update update, Boolean isUpdateAvailable) {
                if (isUpdateAvailable) {
                    showUpdateDialog();
                }
            }
        }).start();
    }

    /**
     * Fetches the remote ad settings and writes them into AdConfig. A non-empty "redirect" sends
     * the user to that package and blanks the ad IDs. An "ads_status" of "on" copies the IDs it is
     * given. Any other status, or no "ads_status" at all, blanks the IDs.
     */
    public void fetchAdConfig(final Activity activity) {
        // A new request queue is built on every call instead of reusing a shared one.
        RequestQueue queue = Volley.newRequestQueue(activity);
        String encryptUrl = "53CF096A7892548C91F90E35C99C5044A4C8F7A55C22CC951F2A2AB747C5E91B";
        // The endpoint is stored encoded; fall back to the raw value if decoding fails
        try {
            encryptUrl = com.ru.admodule.StringDecoder.decode(encryptUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The POST goes to whatever string is left after the decode attempt above.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, encryptUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    // The flag is set before parsing, so even a response that cannot be parsed
                    // stops onCreate and the receiver from fetching again in this process; an
                    // error response leaves it false, so a later call retries.
                    AdConfig.configLoaded = true;
                    String onlineStatus;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Without "ads_status" the else branch at the end blanks all ad IDs.
                        if (jsonObject.has("ads_status")) {
                            onlineStatus = jsonObject.getString("ads_status");
                            // getJSONObject throws if "data" is missing, which jumps to the catch
                            // and leaves the AdConfig fields as they were.
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            if (dataObj.has("redirect") && !dataObj.getString("redirect").equals("")) {
                                Toast.makeText(activity, "Please use our updated Application.", Toast.LENGTH_SHORT).show();
                                // The package is opened directly when installed; otherwise its
                                // Play Store page is opened in whatever handles the https link.
                                if (isPackageInstalled(StartActivity.this, dataObj.getString("redirect"))) {
                                    Intent intent = getPackageManager().getLaunchIntentForPackage(dataObj.getString("redirect"));
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://play.google.com/store/apps/details?id=" + dataObj.getString("redirect"))));
                                }
                                // After a redirect every ad ID is blanked and the native refresh
                                // interval is set to 100.
                                AdConfig.appOpenId = "";
                                AdConfig.bannerId= "";
                                AdConfig.nativeId = "";
                                AdConfig.nativeBannerId = "";
                                AdConfig.appOpenSplashId = "";
                                AdConfig.interstitialId  = "";
                                AdConfig.splashInterstitialId = "";
                                AdConfig.rectangleId = "";
                                AdConfig.nativeRefreshSeconds = 100;
                            } else {
                                // The click limit is read before the status check, so it applies
                                // even when ads are turned off.
                                if (dataObj.has("ads_click")) {
                                    AdConfig.adClickCount = dataObj.getInt("ads_click");
                                    // The counter starts one below the limit. For example,
                                    // ads_click 3 gives adClickCount 3 and adShowThreshold 2.
                                    AdConfig.adShowThreshold = dataObj.getInt("ads_click") - 1;
                                }
                                // The interval is read from the top-level object, not from "data".
                                if (jsonObject.has("ads_second")) {
                                    AdConfig.adIntervalSeconds = jsonObject.getInt("ads_second");
                                }
                                Log.e("online_____", "onResponse: " + onlineStatus);
                                // The match is exact, so "off", "ON" or any other value takes the
                                // clearing branch.
                                if (onlineStatus.equals("on")) {
                                    // Each ID below with an empty check is copied only when its
                                    // key is present and non-empty; otherwise the earlier value
                                    // stays.
                                    if (dataObj.has("google_app_open")) {
                                        String appOpenAd = dataObj.getString("google_app_open");
                                        if (!appOpenAd.equals("")) {
                                            AdConfig.appOpenId = appOpenAd;
                                        }
                                    }
                                    if (dataObj.has("dialog")) {
                                        AdConfig.dialogMessage = dataObj.getString("dialog");
                                    }
                                    if (dataObj.has("native_refresh_second")) {
                                        AdConfig.nativeRefreshSeconds = dataObj.getInt("native_refresh_second");
                                    }
                                    // Copied with no empty check, and none of the clearing
                                    // branches blank it.
                                    if (dataObj.has("google_interstitial_1")) {
                                        AdConfig.interstitial1Id = dataObj.getString("google_interstitial_1");
                                    }
                                    if (dataObj.has("google_app_open_splash")) {
                                        String app_open_ad_splash = dataObj.getString("google_app_open_splash");
                                        if (!app_open_ad_splash.equals("")) {
                                            AdConfig.appOpenSplashId = app_open_ad_splash;
                                        }
                                    }
                                    if (dataObj.has("google_banner")) {
                                        String google_banner = dataObj.getString("google_banner");
                                        if (!google_banner.equals("")) {
                                            AdConfig.bannerId = google_banner;
                                        }
                                    }
                                    if (dataObj.has("google_native")) {
                                        String google_native = dataObj.getString("google_native");
                                        if (!google_native.equals("")) {
                                            AdConfig.nativeId = google_native;
                                        }
                                    }
                                    if (dataObj.has("google_native_banner")) {
                                        String google_native_banner = dataObj.getString("google_native_banner");
                                        if (!google_native_banner.equals("")) {
                                            AdConfig.nativeBannerId = google_native_banner;
                                        }
                                    }
                                    if (dataObj.has("google_interstitial")) {
                                        String google_interstitial = dataObj.getString("google_interstitial");
                                        if (!google_interstitial.equals("")) {
                                            AdConfig.interstitialId = google_interstitial;
                                        }
                                    }
                                    // Copied as given with no empty check, so an empty string here
                                    // blanks the ID.
                                    if (dataObj.has("google_interstitial_splash")) {
                                        AdConfig.splashInterstitialId = dataObj.getString("google_interstitial_splash");
                                    }
                                    if (dataObj.has("google_mediam_rectengle")) {
                                        AdConfig.rectangleId = dataObj.getString("google_mediam_rectengle");
                                    }

                                    // dialogMessage and moreApps are set only in this branch and
                                    // no other branch clears them.
                                    if (dataObj.has("more_apps")) {
                                        AdConfig.moreApps = dataObj.getString("more_apps");
                                    }
                                } else {
                                    // Turning ads off blanks the same IDs as the redirect branch;
                                    // interstitial1Id, dialogMessage and moreApps keep their
                                    // values.
                                    AdConfig.rectangleId = "";
                                    AdConfig.nativeBannerId = "";
                                    AdConfig.nativeId = "";
                                    AdConfig.splashInterstitialId = "";
                                    AdConfig.interstitialId = "";
                                    AdConfig.bannerId = "";
                                    AdConfig.appOpenSplashId = "";
                                    AdConfig.appOpenId = "";
                                    AdConfig.nativeRefreshSeconds = 100;
                                }
                            }
                        } else {
                            // A response with no "ads_status" blanks the same set of IDs.
                            AdConfig.appOpenId = "";
                            AdConfig.appOpenSplashId = "";
                            AdConfig.bannerId = "";
                            AdConfig.nativeId = "";
                            AdConfig.nativeBannerId = "";
                            AdConfig.interstitialId  = "";
                            AdConfig.nativeRefreshSeconds = 100;
                            AdConfig.splashInterstitialId = "";
                            AdConfig.rectangleId = "";
                        }
                    } catch (JSONException e) {
                    }
                }
                }, new Response.ErrorListener() {
                // A network error leaves configLoaded false, so onCreate or the receiver can fetch
                // again.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("appkey", "YOUR_ADS_APP_KEY");
                    params.put("os", "android");
                    params.put("ver", "7.6");
                    params.put("pkg_name", getPackageName());
                    params.put("device", "htc");
                    return params;
                }
            }
        ;
        // The request runs asynchronously; the listener above runs later, after this method has
        // returned.
        queue.add(stringRequest);
        queue.getCache().clear();
    }

    /**
     * getApplicationInfo throws for an unknown package, and any exception here counts as not
     * installed; flag 0 asks for no extra data.
     */
    public boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Builds a full-screen, non-cancelable dialog whose button closes it only once a network is
     * reported available.
     */
    public void showNoInternetDialog(final Activity activity) {
        internetDialog = new Dialog(activity, R.style.full_screen_dialog);
        internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        internetDialog.setCancelable(false);
        internetDialog.setContentView(R.layout.dialog_internet);
        // The receiver is registered only while offline, so it can dismiss this dialog when a
        // connection returns.
        if (!AppCatalog.isNetworkAvailable(activity)) {
            registerNetworkReceiver(activity);
        }
        Button okbutton = internetDialog.findViewById(R.id.img_views);
        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppCatalog.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    internetDialog.dismiss();
                }
            }
        });
        // The network is checked again here, so if it came back since the check above, the dialog
        // is built but not shown.
        if (!AppCatalog.isNetworkAvailable(activity)) {
            internetDialog.show();
        }
        // The transparent window background is set after show and lets the layout supply its own
        // look.
        internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setupSplashWindow(Activity activity) {
        // Status and navigation bar colours need API 21, so older devices keep the default window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.splashbg));
            window.setStatusBarColor(activity.getResources().getColor(R.color.transprent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor1));
        }
    }

    /**
     * The positive button opens the store page for this package through a market URI; both buttons
     * cancel the dialog.
     */
    public void showUpdateDialog() {
        final Dialog dialog = new Dialog(StartActivity.this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.updatedialog);
        dialog.setCancelable(true);
        Button btn_positive = dialog.findViewById(R.id.btnPositive);
        btn_positive.setText("Update now");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.cancel();
            }
        });
        LinearLayout btn_no = dialog.findViewById(R.id.btn_no);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this activity is not finished here; Back opens ExitActivity
        // instead.
        startActivity(new Intent(StartActivity.this, ExitActivity.class));
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to a menu number for getTargetIntent, and the intent goes through
        // showAdThenStartActivity.
        switch (v.getId()) {
            case R.id.btn_creation:
                showAdThenStartActivity(getTargetIntent(3));
                break;
            case R.id.btn_glitch:
                showAdThenStartActivity(getTargetIntent(2));
                break;
            case R.id.btn_maker:
                showAdThenStartActivity(getTargetIntent(1));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Called before setContentView so the window background and bar colours are set before the
        // layout appears.
        setupSplashWindow(StartActivity.this);
        setContentView(R.layout.activity_start_small);
        // File.delete removes a directory only if it is empty, so a non-empty "temp" folder stays.
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "temp");
        if (directory.exists()) {
            directory.delete();
        }
        // Only the online path fetches the ad settings, checks for updates and loads the promo
        // list; after a reconnect the receiver fetches only the ad settings.
        if (AppCatalog.isNetworkAvailable(this)) {
            // configLoaded is static, so an activity created again in the same process skips the
            // fetch once a response has arrived.
            if (! AdConfig.configLoaded) {
                fetchAdConfig(StartActivity.this);
            }
            checkAppUpdate();
            loadNativeAds(StartActivity.this);
        } else {
            showNoInternetDialog(StartActivity.this);
        }
        makerLayout = findViewById(R.id.btn_maker);
        glitchLayout = findViewById(R.id.btn_glitch);
        creationLayout = findViewById(R.id.btn_creation);
        creationLayout.setOnClickListener(this);
        glitchLayout.setOnClickListener(this);
        makerLayout.setOnClickListener(this);
        createAppDirectory();
        toolbar = findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().show();
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
           @Override
           public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);
        // syncState is posted so it runs after the drawer's layout and restored state are applied.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
            }
        });
        // The drawer indicator is hidden, so the drawer opens only through the toolbar's own
        // menubtn image.
        drawerToggle.setDrawerIndicatorEnabled(false);
        ImageView menuButton = toolbar.findViewById(R.id.menubtn);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens only on the offline path, so the null check skips the common case.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Closing the drawer on pause means the screen comes back with the drawer shut.
        if(drawerLayout != null)
            drawerLayout.closeDrawer(Gravity.START);
    }

    // Closes the no-internet dialog and loads the ad config once a connection is back
    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * The first broadcast sets offline to true whatever it reports; the checks below can set
         * it back to false in the same call.
         */
        boolean firstEvent = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (firstEvent) {
                firstEvent = false;
                offline = true;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo dataNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Wi-Fi is checked first and mobile data only when Wi-Fi is not available; both
            // branches do the same work. isAvailable only says the network could connect, so
            // AppCatalog.isNetworkAvailable confirms a usable connection first.
            if (wifi != null && wifi.isAvailable()) {
                if(AppCatalog.isNetworkAvailable(context)) {
                    offline = false;
                    // Later broadcasts may call dismiss again, and dismissing a dialog that is
                    // already closed does nothing.
                    internetDialog.dismiss();
                    // The fetch runs only while no response has arrived, so repeated connectivity
                    // broadcasts do not send repeated requests.
                    if(! AdConfig.configLoaded) {
                        fetchAdConfig(StartActivity.this);
                    }
                }
            } else if (dataNetwork != null && dataNetwork.isAvailable()) {
                if(AppCatalog.isNetworkAvailable(context)) {
                    offline = false;
                    internetDialog.dismiss();
                    if(! AdConfig.configLoaded) {
                        fetchAdConfig(StartActivity.this);
                    }
                }
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The bottom ad is requested again on every resume, including the first one after
        // onCreate.
        showBottomAd(findViewById(R.id.relative_big_native));
    }
}

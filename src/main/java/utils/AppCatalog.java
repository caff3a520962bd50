package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

import promo.AppInfo;

/**
 * Shared state of the screens and the app's settings: the promo catalog that the start, exit and
 * more-apps screens and the promo pages all read, the catalog / feedback / privacy addresses, the
 * screen metrics the splash records, and a few values handed from one screen to the next.
 */
public class AppCatalog {

    /**
     * Addresses of the promo catalog and feedback server. They are settings, so runs and tests can
     * point them at another server.
     */
    public static String appsUrl = "https://www.promo-apps.example/third_party_service/app_service.php";
    public static String feedbackUrl = "http://www.feedback-host.example/Wedding/index.php";
    public static String privacyUrl = "https://www.promo-apps.example/privacy_policy.html";

    /**
     * The promoted apps from appsUrl. It is filled once per process, while it is empty.
     */
    public static ArrayList<AppInfo> apps = new ArrayList<>();

    /**
     * Whether the exit screen may show its promo card. Closing the card clears it.
     */
    public static boolean adsVisible = true;

    // Written by the splash: splashShown once it has run, the screen size in pixels (screenHeight
    // and displayHeight both hold its height), the density, and 700dp in pixels.
    public static boolean splashShown;
    public static int screenWidth;
    public static int dp700InPx;
    public static int displayHeight;
    public static int screenHeight;
    public static float density;

    // The share screen sets wentHome when it goes home.
    public static boolean wentHome;

    // The music picker's last cut audio and its folder.
    public static Uri outputUri;
    public static File musicDir;

    /**
     * Colours of the glitch segments on the timeline, as Color.parseColor strings.
     */
    public static String[] colors = {
            "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50",
            "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800",
            "#FF5722", "#795548", "#9E9E9E", "#607D8B", "#FFFFFF"
    };

    /**
     * True when a network connection is up.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}

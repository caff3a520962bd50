/*
 * Splash screen that styles the window and stores display measurements in static AppCatalog
 * fields. It then passes the spinner view and the next-screen intent to the inherited startSplash.
 * The next screen is chosen once, in onCreate, from the storage permission state. Back presses are
 * swallowed with a toast.
 */
package com.mellemex.glitchvideoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import utils.AppCatalog;

public class SplashActivity extends app.ads.SplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowStyle(this);
        setContentView(R.layout.activity_splash);
        AppCatalog.splashShown = true;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppCatalog.screenWidth = displayMetrics.widthPixels;
        AppCatalog.density = displayMetrics.density;
        AppCatalog.screenHeight = displayMetrics.heightPixels;
        // Converts 700 dp using the current density, e.g. at density 2.75 that is 1925 px,
        // truncated by the int cast.
        AppCatalog.dp700InPx = (int) dpToPx(this, 700.0f);
        // The same display is read again, so displayHeight matches screenHeight unless the display
        // changed in between.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        AppCatalog.displayHeight = displayMetrics.heightPixels;
        startSplash(findViewById(R.id.spin_kit), nextActivityIntent());
    }

    private Intent nextActivityIntent() {
        Intent intent;
        // With both storage permissions granted, isReady (which returns true) leads to
        // StartActivity; if either permission is missing, PrivacyActivity comes next.
        if (hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                && hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (isReady()) {
                intent = new Intent(this, StartActivity.class);
            } else {
                intent = new Intent(this, PrivacyActivity.class);
            }
        } else {
            intent = new Intent(this, PrivacyActivity.class);
        }
        return intent;
    }

    private boolean isReady() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Multiplies by the resource density, e.g. 700 dp at density 3.0 gives 2100.0 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        return valueInDp * context.getResources().getDisplayMetrics().density;
    }

    public static void applyWindowStyle(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Besides the bar colours, sets the window background to the splash drawable.
            window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.splashbg1));
            window.setStatusBarColor(activity.getResources().getColor(R.color.transprent));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    public boolean hasPermission(String permission) {
        // checkSelfPermission returns only GRANTED or DENIED, so "not denied" is the same as
        // granted.
        return ContextCompat.checkSelfPermission(this, permission)
                != PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void onBackPressed() {
        // Without a call to super, back never finishes the splash; the user only sees the toast.
        Toast.makeText(this, "Please wait...", Toast.LENGTH_SHORT).show();
    }
}

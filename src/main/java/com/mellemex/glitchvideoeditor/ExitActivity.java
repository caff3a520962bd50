/*
 * Shows an exit-confirmation screen with a card of four promoted apps and a bottom ad slot.
 * onCreate binds the views, wires the yes, no and more buttons and the four icon taps, and
 * measures the screen once into tallScreen. On each return to the screen, onResume decides whether
 * the card is shown. It either reuses the shared AppCatalog.apps list or calls loadNativeAds to
 * fetch one. loadNativeAds posts to AppCatalog.appsUrl, parses the reply into AppInfo entries and,
 * when four or more remain, fills the same four image and text slots. The close button clears
 * AppCatalog.adsVisible, and onResume reads that flag.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Lifecycle;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.mellemex.glitchvideoeditor.More.PlayStoreActivity;
import com.ru.admodule.AppOpenManager;

import app.ads.AdActivity;
import app.ads.AdConfig;

import utils.AppCatalog;

import promo.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits showBottomAd, which onResume calls with the relative_big_native container on every
 * resume.
 */
public class ExitActivity extends AdActivity {
    private LinearLayout closeButton;
    private CardView adsCard;
    /**
     * Rebuilt as a new list on each loadNativeAds call and then published as AppCatalog.apps, so
     * after a successful parse both names refer to the same list.
     */
    private ArrayList<AppInfo> nativeAds;
    /**
     * Slot n of these image and text views shows entry n (0 to 3) of AppCatalog.apps, and the tap
     * handlers read the same indices. The fill order and the tap order must stay aligned, or a tap
     * opens a different app from the one shown.
     */
    private ImageView imageOne, imageTwo, imageThree, imageFour;
    private TextView textOne, textTwo, textThree, textFour;
    /**
     * Set once in onCreate. onResume only reads it and hides the card with GONE when it is false.
     */
    private Boolean tallScreen = Boolean.FALSE;

    /**
     * The request is asynchronous, and Volley delivers the reply on the main thread, so the card
     * can appear after onResume has already returned. Each call creates its own RequestQueue.
     */
    private void loadNativeAds() {
        nativeAds = new ArrayList<>();
        RequestQueue queue = Volley.newRequestQueue(this);
        String URL = AppCatalog.appsUrl;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                // getString throws JSONException when a key is absent, so one
                                // incomplete entry stops the loop before AppCatalog.apps is
                                // assigned, and the previous list stays in place.
                                JSONObject app = array.getJSONObject(i);
                                AppInfo appInfo = new AppInfo();
                                appInfo.setPackageName(app.getString("package_name"));
                                appInfo.setLink(app.getString("app_link"));
                                appInfo.setBanner(app.getString("native_banner"));        //Banner
                                appInfo.setIconUrl(app.getString("native_icon"));        /// Icon
                                appInfo.setName(app.getString("native_title"));
                                appInfo.setDescription(app.getString("native_desc"));
                                // This app's own package is skipped. Example: with five entries,
                                // one of them carrying this package name, four are kept, which is
                                // still enough to fill the card.
                                if (!getPackageName().equals(appInfo.getPackageName())) {
                                    nativeAds.add(appInfo);
                                    Log.e("Big_native: ", nativeAds.size() + "");
                                }
                            }
                            // The parsed list becomes the shared AppCatalog.apps, and the card is
                            // filled only when it holds at least four entries.
                            AppCatalog.apps = nativeAds;
                            if (AppCatalog.apps.size() >= 4) {
                                // The reply can arrive after the activity has stopped, and this
                                // check then keeps Glide and the views from being touched. Unlike
                                // the path in onResume, this path fills the slots in server order,
                                // without a shuffle.
                                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    Glide.with(ExitActivity.this).load(AppCatalog.apps.get(0).getIconUrl()).into(imageOne);
                                    Glide.with(ExitActivity.this).load(AppCatalog.apps.get(1).getIconUrl()).into(imageTwo);
                                    Glide.with(ExitActivity.this).load(AppCatalog.apps.get(2).getIconUrl()).into(imageThree);
                                    Glide.with(ExitActivity.this).load(AppCatalog.apps.get(3).getIconUrl()).into(imageFour);
                                    textOne.setText(AppCatalog.apps.get(0).getName());
                                    textTwo.setText(AppCatalog.apps.get(1).getName());
                                    textThree.setText(AppCatalog.apps.get(2).getName());
                                    textFour.setText(AppCatalog.apps.get(3).getName());
                                    adsCard.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException e) {
                        }

                    }
                }, new Response.ErrorListener() {
            // A failed request leaves the card and AppCatalog.apps as they were. The next resume
            // requests again if the list is still missing or short.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // Volley sends these as form fields in the POST body.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("appkey", "YOUR_APP_KEY");
                params.put("device", "0");
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Compares the display height in pixels with 660 dp converted by dpToPx. Example: at density
     * 2.0, 660 dp is 1320 px, so a 1280 px display counts as short and a 1920 px one as tall.
     */
    private Boolean isTallScreen(int heightPixels, int offset) {
        if (dpToPx(ExitActivity.this.getApplicationContext(), 660) < heightPixels) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On API 21 and above this paints the status bar black and the navigation bar navigationcolor.
     * Older releases keep their default bar colours.
     */
    private void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The bar colours set below only take effect with this flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }


    /**
     * Multiplies by the density from Resources.getSystem() and truncates toward zero. Example: 660
     * dp at density 2.625 is 1732.5, which is returned as 1732.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        setContentView(R.layout.activity_exit);
        adsCard = findViewById(R.id.ads_card);
        closeButton = findViewById(R.id.btn_close);
        // INVISIBLE keeps the card's space in the layout. Clearing adsVisible sends every later
        // onResume down its INVISIBLE branch, so the card does not come back.
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adsCard.setVisibility(View.INVISIBLE);
                AppCatalog.adsVisible = false;
            }
        });
        imageOne = findViewById(R.id.img_1);
        imageTwo = findViewById(R.id.img_2);
        imageThree = findViewById(R.id.img_3);
        imageFour = findViewById(R.id.img_4);
        textOne = findViewById(R.id.txt_1);
        textTwo = findViewById(R.id.txt_2);
        textThree = findViewById(R.id.txt_3);
        textFour = findViewById(R.id.txt_4);
        // Selecting the labels lets long app names scroll if the layout gives them marquee
        // ellipsizing.
        textOne.setSelected(true);
        textTwo.setSelected(true);
        textThree.setSelected(true);
        textFour.setSelected(true);
        findViewById(R.id.moreclick).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent intent = new Intent(ExitActivity.this, PlayStoreActivity.class);

                startActivity(intent);
                // The slide animation replaces the default transition when the catalog screen
                // opens.
                ExitActivity.this.overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The No button takes the same path as the back key.
                onBackPressed();
            }
        });
        findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // finishAffinity finishes this activity and all activities below it in the task
                // that share its affinity, which closes the app's screens.
                finishAffinity();
            }
        });
        // Reads AppCatalog.apps at tap time, so the link follows the latest fill or shuffle. The
        // flags open the store page as a separate document task that is kept out of history. If no
        // activity handles that intent, a plain VIEW intent for the same URI is tried.
        imageOne.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppCatalog.isOnline(ExitActivity.this)) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(0).getPackageName());
                    Intent goToAnotherActivity = new Intent(Intent.ACTION_VIEW, uri);
                    goToAnotherActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(goToAnotherActivity);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(0).getPackageName())));
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the first icon, for entry 1.
        imageTwo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppCatalog.isOnline(ExitActivity.this)) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(1).getPackageName());
                    Intent goToAnotherActivity = new Intent(Intent.ACTION_VIEW, uri);
                    goToAnotherActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(goToAnotherActivity);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(1).getPackageName())));
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the first icon, for entry 2.
        imageThree.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppCatalog.isOnline(ExitActivity.this)) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(2).getPackageName());
                    Intent goToAnotherActivity = new Intent(Intent.ACTION_VIEW, uri);
                    goToAnotherActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(goToAnotherActivity);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(2).getPackageName())));
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same flow as the first icon, for entry 3.
        imageFour.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (AppCatalog.isOnline(ExitActivity.this)) {
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(3).getPackageName());
                    Intent goToAnotherActivity = new Intent(Intent.ACTION_VIEW, uri);
                    goToAnotherActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(goToAnotherActivity);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(3).getPackageName())));
                    }
                } else {
                    Toast.makeText(ExitActivity.this, "No Internet Conection Available", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // This measures the height only once, for this instance, and onResume reuses the result on
        // every return.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        tallScreen = isTallScreen(displayMetrics.heightPixels, 100);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card shows only when all of these hold: adsVisible, a non-empty AdConfig.moreApps, a
        // tall screen, no app-open ad on screen, and at least four catalog apps. An empty id or a
        // short screen hides it with GONE. A closed card stays INVISIBLE.
        if (AppCatalog.adsVisible) {
            if (!AdConfig.moreApps.equals("")) {
                if (tallScreen) {
                    // While an app-open ad is showing, visibility is left as it was. When apps is
                    // null or has fewer than four entries, the catalog is requested again.
                    if (!AppOpenManager.isAdShowing) {
                        if (AppCatalog.apps != null && AppCatalog.apps.size() >= 4) {
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // The shuffle reorders the shared list in place, so every other
                                // reader of AppCatalog.apps sees the new order. With more than
                                // four entries, each resume can show a different four. Example:
                                // with six apps, any four of the six may fill the slots.
                                Collections.shuffle(AppCatalog.apps);
                                Glide.with(this).load(AppCatalog.apps.get(0).getIconUrl()).into(imageOne);
                                Glide.with(this).load(AppCatalog.apps.get(1).getIconUrl()).into(imageTwo);
                                Glide.with(this).load(AppCatalog.apps.get(2).getIconUrl()).into(imageThree);
                                Glide.with(this).load(AppCatalog.apps.get(3).getIconUrl()).into(imageFour);
                                textOne.setText(AppCatalog.apps.get(0).getName());
                                textTwo.setText(AppCatalog.apps.get(1).getName());
                                textThree.setText(AppCatalog.apps.get(2).getName());
                                textFour.setText(AppCatalog.apps.get(3).getName());
                                adsCard.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // The card is then filled by the response listener, if it arrives
                            // while the activity is started.
                            loadNativeAds();
                        }
                    }
                } else {
                    adsCard.setVisibility(View.GONE);
                }
            } else {
                adsCard.setVisibility(View.GONE);
            }
        } else {
            adsCard.setVisibility(View.INVISIBLE);
        }

        // Runs on every resume, whichever branch the card took.
        showBottomAd(findViewById(R.id.relative_big_native));
    }
}

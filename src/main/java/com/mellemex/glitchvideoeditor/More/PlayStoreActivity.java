/*
 * Shows a promotion screen: an auto-scrolling pager with a dot indicator on top and a three-column
 * grid of other apps below. onCreate colors the status bar, inflates the layout, wires the back
 * button and then calls fetchApps. fetchApps fills the process-wide AppCatalog.apps list from a
 * Volley POST only when that list is null or empty, and otherwise reuses it. Either path ends in
 * setupViews, which reads the same shared list, so a later visit to this screen in the same
 * process skips the network.
 */
package com.mellemex.glitchvideoeditor.More;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mellemex.glitchvideoeditor.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.ads.AdActivity;
import utils.AppCatalog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import promo.AppInfo;
import promo.AppListAdapter;
import promo.HomePagerAdapter;

public class PlayStoreActivity extends AdActivity {

    /**
     * Only runs on Lollipop and later, where Window.setStatusBarColor exists; the
     * draws-system-bar-backgrounds flag is needed for that color to take effect.
     */
    private void setupStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
        }
    }

    /**
     * Must run after setContentView, since every view here is looked up by id.
     */
    private void setupViews() {

        AutoScrollViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.startAutoScroll();
        // The interval is in milliseconds, so the pager advances every three seconds, wraps from
        // the last page to the first, and pauses while touched.
        viewPager.setInterval(3000);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));

        DotsIndicator dotsIndicator = findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(viewPager);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        LinearLayout notfound = findViewById(R.id.notfound);
        RelativeLayout dataLayout = findViewById(R.id.data1);
        ArrayList<AppInfo> apps = new ArrayList<>();
        // When AppCatalog.apps is null neither layout is toggled, so both keep the visibility set
        // in the layout file.
        if (AppCatalog.apps != null) {
            if (AppCatalog.apps.size() > 0) {
                notfound.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
                // the first four apps are not listed in the grid
                for (int i = 4; i < AppCatalog.apps.size(); i++) {
                    apps.add(AppCatalog.apps.get(i));
                }
                // The grid holds only items from index 4 on: with 10 cached apps it shows indices
                // 4 to 9, six cells in two rows of three. With four or fewer apps the loop adds
                // nothing and the grid is empty although the data layout is visible.
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerView.setAdapter(new AppListAdapter(this, apps));
            } else {
                dataLayout.setVisibility(View.GONE);
                notfound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes AppCatalog.apps non-null, then either requests the catalog when it is empty or goes
     * straight to setupViews when it already holds entries. The request is queued asynchronously,
     * so on the network path the views are filled later from onResponse, not before this method
     * returns.
     */
    public void fetchApps(Context context) {
        if (AppCatalog.apps == null) AppCatalog.apps = new ArrayList<>();
        if (AppCatalog.apps.size() < 1){
            AppCatalog.apps = new ArrayList<>();

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            StringRequest request = new StringRequest(Request.Method.POST,
                    AppCatalog.appsUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects a JSON object with a "data" array whose elements each
                                // carry all six string keys. getString throws JSONException on a
                                // missing key, which stops parsing at that element: entries
                                // already added stay in the cache, and setupViews is not reached.
                                JSONObject root = new JSONObject(response);
                                JSONArray array = root.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject app = array.getJSONObject(i);
                                    AppInfo appInfo = new AppInfo();
                                    appInfo.setCategory(app.getString("package_name"));
                                    appInfo.setLink(app.getString("app_link"));
                                    appInfo.setPlaceholder(app.getString("native_banner"));
                                    appInfo.setIconUrl(app.getString("native_icon"));
                                    appInfo.setName(app.getString("native_title"));
                                    appInfo.setDescription(app.getString("native_desc"));
                                    // Entries whose package_name equals this app's package name
                                    // are left out of the cache.
                                    if (!context.getPackageName().equals(appInfo.getCategory())) {
                                        AppCatalog.apps.add(appInfo);

                                        Log.e("Big_native: ", "" + AppCatalog.apps.size());
                                    }
                                }
                                // Volley delivers responses on the main thread by default, so
                                // touching views from here is allowed.
                                setupViews();
                            } catch (JSONException e) {
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("appkey", "YOUR_APP_KEY");
                    params.put("device", "0");

                    return params;
                }
            };
            requestQueue.add(request);
        } else {
            setupViews();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar(this);
        setContentView(R.layout.activity_play_store);

        View backButton = findViewById(R.id.img_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayStoreActivity.this.finish();
            }
        });
        // Passes the activity as the Context that Volley uses for its request queue.
        fetchApps(PlayStoreActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

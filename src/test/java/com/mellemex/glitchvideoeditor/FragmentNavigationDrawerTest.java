/*
 * Checks each drawer row on the home screen: the store, share and privacy links, and the version,
 * update, save-path and navigation rows. The home helper points the catalog URL at an address with
 * no server, builds StartActivity, runs the looper and drains every activity started during
 * launch, so each click sees only the intent its own tap started. tearDown clears the faked store
 * version and restores the catalog statics.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.github.javiersantos.appupdater.AppUpdaterUtils;
import com.mellemex.glitchvideoeditor.More.PlayStoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import utils.AppCatalog;
import utils.StoragePaths;

/**
 * The rows of the home screen's drawer: what each one opens or tells.
 */
@RunWith(RobolectricTestRunner.class)
public class FragmentNavigationDrawerTest {
    private final String privacyUrl = AppCatalog.privacyUrl;
    private final String appsUrl = AppCatalog.appsUrl;

    @After
    public void tearDown() {
        // Clears the store version the first test sets, so the next home screen sees no update.
        AppUpdaterUtils.setStoreVersion(null);
        AppCatalog.privacyUrl = privacyUrl;
        AppCatalog.appsUrl = appsUrl;
        AppCatalog.apps = new ArrayList<>();
    }

    private StartActivity home() {
        // No catalog server here: the home screen's catalog request goes nowhere.
        AppCatalog.appsUrl = "http://127.0.0.1:9/apps";
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Empties the started-activity queue of whatever launch opened, so click() returns the
        // intent of its own tap.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
        return activity;
    }

    private static Intent click(StartActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void storeShareAndPrivacyRows() {
        // A store version of 9.0 is above the app's 1.2, so the update row reports an update and
        // links to the store.
        AppUpdaterUtils.setStoreVersion("9.0");
        AppCatalog.privacyUrl = "https://privacy.example/policy.html";
        StartActivity activity = home();
        // Update and rate both use the market: scheme with the app's package.
        String market = "market://details?id=" + activity.getPackageName();

        assertEquals("Update available! Click to update", ((TextView) activity.findViewById(R.id.txtupdate)).getText().toString());
        Intent update = click(activity, R.id.btnupdate);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(market, update.getDataString());
        assertEquals(market, click(activity, R.id.btnrateapp).getDataString());

        Intent invite = click(activity, R.id.btninvite);
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        assertEquals("text/plain", invite.getType());
        String text = invite.getStringExtra(Intent.EXTRA_TEXT);
        // The invite text must carry the app name and the https store page of this package.
        assertTrue(text, text.contains(activity.getString(R.string.app_name))
                && text.contains("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));

        Intent privacy = click(activity, R.id.btnprivacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppCatalog.privacyUrl, privacy.getDataString());
    }

    @Test
    public void screenRowsAndInfo() {
        StartActivity activity = home();

        activity.findViewById(R.id.btnupdate).performClick();
        // With no store version set, the update row only toasts that there is none.
        assertEquals("No Update Available", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_version).performClick();
        assertEquals("v 1.2", ShadowToast.getTextOfLatestToast());
        assertEquals("v 1.2", ((TextView) activity.findViewById(R.id.txt_version)).getText().toString());
        // The save-path row shows StoragePaths.savePath as its label.
        assertEquals(StoragePaths.savePath, ((TextView) activity.findViewById(R.id.savingpath)).getText().toString());

        assertEquals(CreatedVideoActivity.class.getName(), click(activity, R.id.btn_savepath).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), click(activity, R.id.btnfeedback).getComponent().getClassName());
        assertEquals(PlayStoreActivity.class.getName(), click(activity, R.id.btnmoreapps).getComponent().getClassName());
    }
}

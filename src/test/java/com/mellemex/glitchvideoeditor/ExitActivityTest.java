/*
 * Exercises the exit screen's promo card, store links and buttons on a tall screen. Each test
 * points the catalog URL at a fresh local catalog server, clears the static catalog and sets a
 * nonempty promo unit id; tearDown stops the server and resets all of these statics, plus
 * adsVisible, since they outlive the activity. The first test waits for four icons to load from
 * the server, then checks names, store links and the yes and more-apps buttons. The second fills
 * the catalog itself and shows that the card follows the unit id and the close button across pause
 * and resume.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellemex.glitchvideoeditor.More.PlayStoreActivity;
import com.mellemex.glitchvideoeditor.More.PlayStoreActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.ads.AdConfig;
import catalogserver.CatalogServer;
import promo.AppInfo;
import utils.AppCatalog;

/**
 * The exit screen, as back on home opens it, on a tall screen: four promoted apps from the stand-in
 * catalog server (name, icon, tap to the store page), more apps, yes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class ExitActivityTest {
    /**
     * Captured when each test instance is built, before setUp changes it, so tearDown can put the
     * real URL back.
     */
    private final String appsUrl = AppCatalog.appsUrl;
    private CatalogServer server;

    @Before
    public void setUp() throws Exception {
        server = new CatalogServer();
        AppCatalog.appsUrl = server.url("/apps");
        // An empty catalog makes the screen request the list from the server.
        AppCatalog.apps = new ArrayList<>();
        AdConfig.moreApps = "exit-promo-unit";
    }

    @After
    public void tearDown() {
        server.stop();
        AppCatalog.appsUrl = appsUrl;
        AppCatalog.apps = new ArrayList<>();
        AppCatalog.adsVisible = true;
        AdConfig.moreApps = "";
    }

    @Test
    public void showsFourPromotedApps() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        int[] images = {R.id.img_1, R.id.img_2, R.id.img_3, R.id.img_4};
        int[] names = {R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4};
        // Icons load after the catalog request, so the test polls until all four image views have
        // drawables.
        PlayStoreActivityTest.waitFor(() -> {
            for (int id : images) {
                if (((ImageView) activity.findViewById(id)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });

        assertEquals(View.VISIBLE, activity.findViewById(R.id.ads_card).getVisibility());
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            String name = ((TextView) activity.findViewById(names[i])).getText().toString();
            // The four names follow the catalog's order and come from the server's "Promo App"
            // entries.
            assertEquals(AppCatalog.apps.get(i).getName(), name);
            assertTrue(name, name.startsWith("Promo App "));
            shown.add(name);
        }
        // A set of four proves no app was shown twice.
        assertEquals(4, shown.size());
        AppRun.shot(activity, new File("target/screens/exit.png"));

        // A tapped icon opens its app's store page.
        activity.findViewById(R.id.img_3).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // img_3 is the third slot, so it maps to catalog index 2 and its package name.
        assertEquals("http://play.google.com/store/apps/details?id=" + AppCatalog.apps.get(2).getPackageName(), store.getDataString());

        activity.findViewById(R.id.moreclick).performClick();
        assertEquals(PlayStoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // More apps opens with the slide-in-up enter animation.
        assertEquals(R.anim.slide_in_up, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertFalse(activity.isFinishing());
        // Yes is the button that actually finishes the activity.
        activity.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cardFromFilledCatalogOnlyWithUnitIdAndUntilClosed() {
        // The catalog the home screen filled: no request is made, the card shows at once.
        for (int i = 1; i <= 4; i++) {
            AppInfo app = new AppInfo();
            app.setName("App " + i);
            app.setIconUrl(server.url("/placeholder.png"));
            AppCatalog.apps.add(app);
        }
        // With an empty unit id the card stays hidden even though the catalog is already full.
        AdConfig.moreApps = "";
        ActivityController<ExitActivity> controller = Robolectric.buildActivity(ExitActivity.class).setup();
        View card = controller.get().findViewById(R.id.ads_card);
        assertEquals(View.GONE, card.getVisibility());

        AdConfig.moreApps = "exit-promo-unit";
        // The unit id is read again on resume: setting it and cycling pause and resume is enough
        // to show the card.
        controller.pause().resume();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(((TextView) controller.get().findViewById(R.id.txt_1)).getText().toString().startsWith("App "));

        // Closed, it stays away on the next return to the screen.
        controller.get().findViewById(R.id.btn_close).performClick();
        controller.pause().resume();
        // After close the card is INVISIBLE, not GONE, and it stays that way across a later
        // resume.
        assertEquals(View.INVISIBLE, card.getVisibility());
    }
}

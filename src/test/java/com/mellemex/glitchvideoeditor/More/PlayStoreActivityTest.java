/*
 * Tests the more-apps screen against a local catalog server or against a one-entry catalog file.
 * The open helper stores the server, points the catalog URL at it and builds the activity;
 * tearDown restores the URL, empties the static catalog and stops any server. The first test
 * checks that the first four entries fill the auto-turning pager and the rest the grid, that the
 * pager turns every 3 s and wraps, and that the install button and grid cells open store links.
 * waitFor, also used by other screen tests, polls with real sleeps and looper time because image
 * loading runs off the main thread.
 */
package com.mellemex.glitchvideoeditor.More;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import catalogserver.CatalogServer;
import utils.AppCatalog;

/**
 * More apps, as the drawer and the exit screen open it: the catalog from the stand-in server in the
 * auto-turning pager (first four) and the grid (the rest), or "not found" for an empty catalog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayStoreActivityTest {
    /**
     * Real URL captured at construction and restored in tearDown.
     */
    private final String appsUrl = AppCatalog.appsUrl;
    private CatalogServer server;

    @Before
    public void setUp() {
        // An empty catalog makes the activity fetch the list instead of reusing entries left by
        // another test.
        AppCatalog.apps = new ArrayList<>();
    }

    @After
    public void tearDown() {
        AppCatalog.appsUrl = appsUrl;
        AppCatalog.apps = new ArrayList<>();
        // Null when a test fails before open assigns a server.
        if (server != null) {
            server.stop();
        }
    }

    /** Polls until done, for at most 15 s, letting the main looper run. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms; on timeout it returns quietly, so callers still assert
        // afterwards.
        for (int ms = 0; ms < 15000 && !done.getAsBoolean(); ms += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private PlayStoreActivity open(CatalogServer catalog) throws Exception {
        server = catalog;
        AppCatalog.appsUrl = server.url("/apps");
        return Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
    }

    @Test
    public void showsCatalogInPagerAndGrid() throws Exception {
        PlayStoreActivity activity = open(new CatalogServer());
        AutoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // Two grid cells are expected, with the second's icon loaded, before anything else is
        // checked.
        waitFor(() -> grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.img_thumb)).getDrawable() != null);

        // Six entries: the app's own one is left out.
        assertEquals(6, AppCatalog.apps.size());
        List<String> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(((TextView) grid.getChildAt(i).findViewById(R.id.txt_app_name)).getText().toString());
        }
        // The pager takes entries 1 to 4, so the grid holds only 5 and 6.
        assertEquals(Arrays.asList("Promo App 5", "Promo App 6"), cells);
        // One dot per pager page.
        assertEquals(4, ((DotsIndicator) activity.findViewById(R.id.dots_indicator)).getChildCount());

        // The pager turns by itself every 3 s, and cycles back to the first page.
        Set<String> titles = new HashSet<>();
        List<Integer> pages = new ArrayList<>();
        // Five turns of 3000 ms each: pages 0 to 3, then wrap back to 0.
        for (int turn = 0; turn < 5; turn++) {
            waitFor(() -> page(pager) != null && ((ImageView) page(pager).findViewById(R.id.img_logo)).getDrawable() != null);
            if (turn == 0) {
                // The screenshot is taken only on the first page, once its logo has loaded.
                AppRun.shot(activity, new File("target/screens/more-apps.png"));
            }
            pages.add(pager.getCurrentItem());
            titles.add(((TextView) page(pager).findViewById(R.id.txt_title)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        assertEquals(Arrays.asList(0, 1, 2, 3, 0), pages);
        assertEquals(new HashSet<>(Arrays.asList("Promo App 1", "Promo App 2", "Promo App 3", "Promo App 4")), titles);

        // A tap on a page's install button or on a grid cell opens its store link.
        page(pager).findViewById(R.id.txt_install).performClick();
        // The install button opens the link of the catalog entry at the current page.
        assertEquals(AppCatalog.apps.get(pager.getCurrentItem()).getLink(), shadowOf(activity).getNextStartedActivity().getDataString());
        grid.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Grid cell 1 is Promo App 6, so its package appears in the https store URL.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo6", store.getDataString());
    }

    /** The page view of the pager's current item, null before it is laid out. */
    private static View page(AutoScrollViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages are laid side by side one width apart; at 720 px wide, page 2 starts at left
            // 1440.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void emptyCatalogShowsNotFound() throws Exception {
        File data = Files.createTempFile("catalog", ".json").toFile();
        data.deleteOnExit();
        // The only entry is the app's own package, which is left out, so the catalog ends up
        // empty.
        Files.write(data.toPath(), ("{\"status\":1,\"data\":[{\"package_name\":\"com.mellemex.glitchvideoeditor\",\"app_link\":\"x\","
                + "\"native_banner\":\"x\",\"native_icon\":\"x\",\"native_title\":\"x\",\"native_desc\":\"x\"}]}").getBytes());
        PlayStoreActivity activity = open(new CatalogServer(data));
        View notfound = activity.findViewById(R.id.notfound);
        waitFor(() -> notfound.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, notfound.getVisibility());
        // The content area is hidden and "not found" is shown instead.
        assertEquals(View.GONE, activity.findViewById(R.id.data1).getVisibility());
        assertEquals(0, AppCatalog.apps.size());
    }
}

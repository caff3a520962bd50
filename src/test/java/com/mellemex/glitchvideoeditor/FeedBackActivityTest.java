/*
 * Tests the feedback form against a local server whose feedback list records each post as a field
 * map. The fill helper builds a fresh activity, sets email, the interface rating and the text,
 * fixes the two other ratings, and taps send. A valid form must be posted once, shown with a
 * success toast and finish the activity; a second valid form finishes at once without posting
 * again. Each invalid form must show its message, keep the activity open and post nothing.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.mellemex.glitchvideoeditor.More.PlayStoreActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import catalogserver.CatalogServer;
import utils.AppCatalog;

/**
 * The feedback form, as the drawer opens it: a good form is posted to the stand-in server once, a
 * bad one is refused with its message and posts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    /**
     * Real URL captured at construction and restored in tearDown after the test's server has been
     * stopped.
     */
    private final String feedbackUrl = AppCatalog.feedbackUrl;
    private CatalogServer server;

    @Before
    public void setUp() throws Exception {
        server = new CatalogServer();
        AppCatalog.feedbackUrl = server.url("/feedback");
    }

    @After
    public void tearDown() {
        server.stop();
        AppCatalog.feedbackUrl = feedbackUrl;
    }

    /**
     * Only email, the interface rating and the text vary per call; the other two ratings are fixed
     * at 4 and 5.
     */
    private static FeedBackActivity fill(String email, float rating, String text) {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_text)).setText(email);
        ((RatingBar) activity.findViewById(R.id.uirate)).setRating(rating);
        ((RatingBar) activity.findViewById(R.id.exprate)).setRating(4);
        ((RatingBar) activity.findViewById(R.id.rate)).setRating(5);
        ((EditText) activity.findViewById(R.id.suggesion)).setText(text);
        activity.findViewById(R.id.send).performClick();
        return activity;
    }

    @Test
    public void goodFormReachesServerOnce() throws Exception {
        FeedBackActivity activity = fill("user.name@mail.com", 3, "Nice glitches");
        // Finishing follows a successful post, so the test waits on it before inspecting the
        // server.
        PlayStoreActivityTest.waitFor(activity::isFinishing);

        assertEquals(1, server.feedback.size());
        Map<String, String> post = server.feedback.get(0);
        assertEquals("user.name@mail.com", post.get("email"));
        assertEquals("Nice glitches", post.get("summary"));
        assertEquals(activity.getPackageName(), post.get("package_name"));
        assertEquals("Successfully Send Your Feedback", ShadowToast.getTextOfLatestToast());

        // Sent once: a later form only says so.
        assertTrue(fill("user.name@mail.com", 3, "Again").isFinishing());
        assertEquals("Your feedback is submitted.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.feedback.size());
    }

    @Test
    public void badFormsAreRefused() throws Exception {
        // Each row is email, interface rating and expected toast: an empty email, one without a
        // dot in its domain, then a valid email with zero stars.
        String[][] forms = {
                {"", "3", "Please Enter Your Email"},
                {"user.name@mail", "3", "Enter Valid Email Address"},
                {"user.name@mail.com", "0", "Please User Interface Rate Star"},
        };
        for (String[] form : forms) {
            FeedBackActivity activity = fill(form[0], Float.parseFloat(form[1]), "Text");
            // Lets the validation toast be posted before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertEquals(form[2], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // Real time, not looper time, so a post made on another thread would have reached the
        // server before the count is checked.
        Thread.sleep(500);
        assertEquals(0, server.feedback.size());
    }
}

/*
 * Drives the photo arrange screen with three solid-colour JPEGs: drag the first onto the last,
 * replace the middle photo through the editor's result, then pick a timer and check the order and
 * duration handed to the slideshow. The touch helper turns a target cell's position into
 * coordinates inside the drag list so synthetic down, move and up events land on that cell. idle
 * advances both real time and the main looper, since image loading and the drop animation depend
 * on both. tearDown resets the ad counters and the static imagePaths list, which outlive the
 * activity.
 */
package com.mellemex.glitchvideoeditor;

import static com.mellemex.glitchvideoeditor.newgallery.GallaryActivityNewTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import androidx.recyclerview.widget.RecyclerView;
import com.mellemex.glitchvideoeditor.imageeditor.EditImageActivity;
import com.mellemex.glitchvideoeditor.videomakermodule.VideoGenerateActivity;
import com.woxthebox.draglistview.DragListView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import app.ads.AdConfig;

/** Job 6, second step: arrange the photos, edit one, choose the seconds per photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImageArrangeActivityTest {

    /**
     * Sleeps in real time for work on other threads, then runs the same span of looper time for
     * posted main-thread work.
     */
    private static void idle(long ms) throws Exception {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Returns null while the cell is not yet laid out, so waitFor can poll it safely.
     */
    private static Object cellImage(RecyclerView grid, int i) {
        View cell = grid.getChildAt(i);
        return cell == null ? null : ((ImageView) cell.findViewById(R.id.ivImage)).getDrawable();
    }

    /**
     * Example: list at window (0, 100) and a 100x100 cell at (120, 300) give a touch at (170,
     * 250), the cell's centre in the list's own coordinates.
     */
    private static void touch(View view, int action, View at) {
        int[] from = new int[2], to = new int[2];
        view.getLocationInWindow(from);
        at.getLocationInWindow(to);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                to[0] - from[0] + at.getWidth() / 2f, to[1] - from[1] + at.getHeight() / 2f, 0));
    }

    @After
    public void tearDown() {
        AdConfig.adShowCount = 0;
        AdConfig.adShowing = false;
        // The static list would otherwise carry this test's paths into the next activity.
        ImageArrangeActivity.imagePaths = new ArrayList<>();
    }

    @Test
    public void dragEditAndTimerReachTheSlideshow() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            // Three 100x100 JPEGs, red, green and blue, in the cache dir, passed in order as the
            // "array" extra.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_" + i + ".jpg");
            Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream o = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            paths.add(f.getPath());
        }
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ImageArrangeActivity.class)
                .putExtra("array", new ArrayList<>(paths));
        ImageArrangeActivity activity = Robolectric.buildActivity(ImageArrangeActivity.class, start).setup().get();
        DragListView list = activity.findViewById(R.id.list);
        RecyclerView grid = list.getRecyclerView();
        waitFor(() -> grid.getChildCount() == 3 && cellImage(grid, 0) != null && cellImage(grid, 1) != null
                && cellImage(grid, 2) != null);
        for (int i = 0; i < 3; i++) {
            assertNotNull(cellImage(grid, i));
        }
        AppRun.shot(activity, new File("target/screens/arrange.png"));

        // hold the first photo and drag it onto the last
        touch(list, MotionEvent.ACTION_DOWN, grid.getChildAt(0));
        // The long press after the down event starts the drag; the move and up events then drop it
        // over the last cell.
        grid.getChildAt(0).performLongClick();
        touch(list, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
        touch(list, MotionEvent.ACTION_UP, grid.getChildAt(2));
        // Gives the drop time to settle; the order is now paths 1, 2, 0.
        idle(1000);

        // a tap opens the photo editor on that cell; its result replaces the cell
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        // After the drag, cell 1 holds paths.get(2), and the editor gets both that path and
        // position 1.
        assertEquals(paths.get(2), edit.intent.getStringExtra("imagepath"));
        assertEquals(1, edit.intent.getIntExtra("imageposi", -1));
        // The editor's result names position 1, so edited.jpg replaces the middle cell.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra("path", "edited.jpg").putExtra("mImagePosition", 1));

        activity.findViewById(R.id.done).performClick();
        Dialog timer = ShadowDialog.getLatestDialog();
        ((Spinner) timer.findViewById(R.id.spinner)).setSelection(3);
        idle(100);
        // Done sends the final order, [paths 1, edited.jpg, paths 0], and the timer to
        // VideoGenerateActivity.
        timer.findViewById(R.id.btndone1).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoGenerateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(paths.get(1), "edited.jpg", paths.get(0)), next.getSerializableExtra("array"));
        assertEquals(5000, next.getIntExtra("timer", -1));
    }
}

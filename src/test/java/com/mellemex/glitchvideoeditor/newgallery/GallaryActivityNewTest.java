/*
 * A Robolectric test seeds the media store with three sized, empty video files in two albums. It
 * waits for GallaryActivityNew to fill its album list and video grid, then opens the Clips album.
 * There it checks that a 100 KiB video is refused with a toast while a 101 KiB one starts
 * GlitchActivity with the file's path. The static waitFor helper, which alternates real sleeps
 * with main-looper idling, is also used by GallaryActivityTest. tearDown resets the static ad
 * flags and the static loadingDialog.
 */
package com.mellemex.glitchvideoeditor.newgallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.glitchmodule.GlitchActivity;
import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import app.ads.AdConfig;
import testutil.FakeMediaStore;

/** Job 4, first step: the video gallery lists the media store's videos by album and opens the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GallaryActivityNewTest {

    /**
     * setLength gives the file kib * 1024 bytes without writing any content. The long literal
     * keeps the product out of int overflow. The row then registers that path in the media store
     * with the given album and taken time.
     */
    private File video(String name, String bucket, int kib, long taken) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile r = new RandomAccessFile(f, "rw")) {
            r.setLength(kib * 1024L);
        }
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("title", name);
        v.put("mime_type", "video/mp4");
        v.put("datetaken", taken);
        // The album id comes from the album name's hashCode, so videos with the same name get the
        // same id and fall into one album.
        v.put("bucket_id", bucket.hashCode() + "");
        v.put("bucket_display_name", bucket);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        return f;
    }

    /** Lets background work finish: idles the main looper until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        // Real sleeps let background loaders make progress, and each 20 ms idleFor delivers their
        // posted results on the paused main looper. The limit is 10 s or until done holds.
        for (int ms = 0; ms < 10000 && !done.getAsBoolean(); ms += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Runs whatever is still queued even after a timeout. The caller's assertions then report
        // any failure.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AdConfig.adShowCount = 0;
        AdConfig.adShowing = false;
        // the editor closes it on a phone; here the next test's editor would meet this test's window
        GallaryActivityNew.loadingDialog = null;
    }

    @Test
    public void videoInItsAlbumOpensTheEditor() throws Exception {
        FakeMediaStore.install();
        video("trip.mp4", "Movies", 300, 3000);
        video("tiny.mp4", "Clips", 100, 2000);
        File clip = video("clip.mp4", "Clips", 101, 1000);
        GallaryActivityNew activity = Robolectric.buildActivity(GallaryActivityNew.class).setup().get();
        RecyclerView albums = activity.findViewById(R.id.recyclerView);
        RecyclerView grid = activity.findViewById(R.id.recyclerView1);
        waitFor(() -> albums.getChildCount() > 0 && grid.getChildCount() > 0);
        // The two album names yield three album rows. The grid's 3 items are every video.
        assertEquals(3, albums.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemCount());
        AppRun.shot(activity, new File("target/screens/gallery-videos.png"));

        // The search for the Clips row starts at row 1, skipping row 0.
        int clips = 1;
        while (!"Clips".equals(((TextView) albums.getChildAt(clips).findViewById(R.id.tvFolderName)).getText())) {
            clips++;
        }
        RecyclerView.Adapter<?> all = grid.getAdapter();
        albums.getChildAt(clips).performClick();
        // Waits for the grid's new adapter object and its two laid-out rows, so the old adapter's
        // rows are not tapped by mistake.
        waitFor(() -> grid.getAdapter() != all && grid.getChildCount() == 2);
        assertEquals(2, grid.getAdapter().getItemCount());

        // newest first: 100 KiB exactly is refused, 101 KiB opens the editor on the file
        grid.getChildAt(0).findViewById(R.id.ivAlbumThumb).performClick();
        assertEquals("Invalid Video", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        grid.getChildAt(1).findViewById(R.id.ivAlbumThumb).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GlitchActivity.class.getName(), next.getComponent().getClassName());
        // The extra named "uri" carries the file path, not a content URI.
        assertEquals(clip.getPath(), next.getStringExtra("uri"));
    }
}

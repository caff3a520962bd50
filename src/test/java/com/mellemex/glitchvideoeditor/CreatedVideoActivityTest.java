/*
 * Robolectric tests of the creations screen against a fake media store that setUp installs after
 * pointing external storage at the phone layout. Each video is added by writing a 64-byte file and
 * inserting matching rows into both the video and the files tables, with the date_modified value
 * the list sorts on. The rows helper lets the main looper run before reading row names, and
 * openMenu taps a row's more button and returns the popup it opened. The first test drives open,
 * share and a two-stage delete: the app's confirm dialog, then the system prompt's result.
 */
package com.mellemex.glitchvideoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import testutil.FakeMediaStore;
import utils.StoragePaths;

/**
 * My creations: the save folder's videos as the media store lists them, and per video open, share
 * and delete (through the system's delete prompt).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CreatedVideoActivityTest {
    /**
     * Replaced in each setUp; its deleteRequests list records the URIs the activity hands to the
     * delete prompt.
     */
    FakeMediaStore store;

    @Before
    public void setUp() {
        phoneStorage();
        store = FakeMediaStore.install();
    }

    /**
     * As on a phone, the public Movies folder lies under the external storage root; and the app's
     * FileProvider starts afresh, as in each run of the app (it keeps its roots in a static cache).
     */
    static void phoneStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        Application app = RuntimeEnvironment.getApplication();
        // Looks up the app's provider by its authority, package name plus ".provider", so the new
        // instance gets the manifest's paths.
        ProviderInfo info = app.getPackageManager().resolveContentProvider(app.getPackageName() + ".provider", 0);
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    static File write(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream o = new FileOutputStream(f)) {
            // Sixty-four zero bytes give the file a nonzero length for the _size column.
            o.write(new byte[64]);
        }
        return f;
    }

    /** Writes a small file and the media store's rows for it, as the media scanner would. */
    static File addVideo(File dir, String name, long modified) throws Exception {
        File f = write(dir, name);
        ContentValues v = new ContentValues();
        v.put("_data", f.getAbsolutePath());
        v.put("_display_name", name);
        v.put("_size", f.length());
        v.put("duration", 3000);
        v.put("date_modified", modified);
        Uri row = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // The video row's id, the last segment of its returned URI, is reused so the files table
        // row matches it; the delete assertion later expects the second video added to have id 2.
        v.put("_id", Long.parseLong(row.getLastPathSegment()));
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
        return f;
    }

    static String[] rows(RecyclerView list) {
        // Lets 100 ms of posted main-thread work run first so the list has bound its rows before
        // the names are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.video_name)).getText().toString();
        }
        return names;
    }

    static View openMenu(Activity a, RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.video_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every menu opened on this screen must keep rename hidden.
        assertEquals(View.GONE, popup.findViewById(R.id.rename).getVisibility());
        return popup;
    }

    @Test
    public void listsOpensSharesAndDeletes() throws Exception {
        File older = addVideo(StoragePaths.videoDir, "glitch_1.mp4", 1000);
        File newer = addVideo(StoragePaths.videoDir, "glitch_2.mp4", 2000);
        CreatedVideoActivity a = Robolectric.buildActivity(CreatedVideoActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.PhoneVideoList);
        // Newest first by date_modified: 2000 comes before 1000.
        assertArrayEquals(new String[] {"glitch_2.mp4", "glitch_1.mp4"}, rows(list));
        AppRun.shot(a, new File("target/screens/creations-list.png"));

        // Row 1 is the older video after the sort, so its path and name go to ShareActivity.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), open.getStringExtra("pathVideo"));
        assertEquals("glitch_1.mp4", open.getStringExtra("filename"));

        openMenu(a, list, 0).findViewById(R.id.share).performClick();
        ShareActivityTest.assertSharesFile(shadowOf(a).getNextStartedActivity(), newer);

        // No in the system's delete prompt: the list stays.
        openMenu(a, list, 0).findViewById(R.id.delete).performClick();
        // Confirming the app's own dialog only starts the system prompt; nothing is removed yet.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // Row 0 is glitch_2.mp4, the second video added, hence id 2 in the request URI.
        assertEquals("content://media/external/video/media/2", store.deleteRequests.get(0).toString());
        Intent prompt = shadowOf(a).getNextStartedActivityForResult().intent;
        // A cancelled prompt must leave both rows in place.
        shadowOf(a).receiveResult(prompt, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new String[] {"glitch_2.mp4", "glitch_1.mp4"}, rows(list));

        // Yes: the video leaves the list.
        openMenu(a, list, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        prompt = shadowOf(a).getNextStartedActivityForResult().intent;
        // An OK result is what makes the activity drop the row.
        shadowOf(a).receiveResult(prompt, Activity.RESULT_OK, null);
        assertArrayEquals(new String[] {"glitch_1.mp4"}, rows(list));
    }

    @Test
    public void showsEmptyStateWithoutOwnVideos() throws Exception {
        // A clip under DCIM/Camera lies outside the save folder, so the screen must treat the
        // store as having none of its own videos.
        addVideo(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), "clip.mp4", 1000);
        CreatedVideoActivity a = Robolectric.buildActivity(CreatedVideoActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.PhoneVideoList).getVisibility());
    }
}

/*
 * Plays a slideshow of three solid-color JPEG photos with a 2 s timer. The test reads the
 * activity's renderer by reflection, drives its frame drawing by hand, and checks which photo
 * indexes it has loaded and which shader it holds. It then hands back a music result as the music
 * screen would, using SelectAudioActivityTest's MP3 and looper helpers. Finally it saves the video
 * and waits until the share screen is started.
 */
package com.mellemex.glitchvideoeditor.videomakermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.ShareActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.shader.BurnShader;
import utils.StoragePaths;

/** Job 7: the slideshow of 3 photos, a chosen transition, music from the music screen, save to share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoGenerateActivityTest {

    @Test
    public void slideshowWithTransitionAndMusicSavesToShare() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<String> photos = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[i]);
            File file = new File(app.getFilesDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getPath());
        }
        // "timer" is each photo's time in ms: 3 photos × 2000 = 6000, the duration checked below.
        Intent intent = new Intent(app, VideoGenerateActivity.class).putExtra("array", photos).putExtra("timer", 2000);
        VideoGenerateActivity activity = Robolectric.buildActivity(VideoGenerateActivity.class, intent).setup().get();
        SelectAudioActivityTest.idle(100);

        // the preview plays each photo for 2 s, the next one coming in during the last second
        SlideshowRenderer renderer = ReflectionHelpers.getField(activity, "renderer");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slideshow_preview).getVisibility());
        assertEquals(6000, renderer.getDuration());
        // The GL callbacks are called directly with null GL objects on a 360 × 500 surface.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 360, 500);
        // Each time is paired with the photo in loaded[0]: 0 and 1500 fall in photo 0's slot, 2000
        // starts photo 1, and 5999 is the last ms of photo 2; the final 0 checks that going back
        // reloads photo 0.
        long[] times = {0, 1500, 2000, 5999, 0};
        int[] shown = {0, 0, 1, 2, 0};
        for (int i = 0; i < times.length; i++) {
            renderer.drawFrame(times[i]);
            int[] loaded = ReflectionHelpers.getField(renderer, "loaded");
            assertEquals(shown[i], loaded[0]);
            // 1500 falls in the last second of photo 0's 2 s slot, so photo 1 is loaded second.
            if (times[i] == 1500) {
                assertEquals(1, loaded[1]);
            }
        }

        // a chosen transition is the one drawn
        LinearLayout transitions = activity.findViewById(R.id.transition_list);
        // Of the 28 transitions, index 4 is Burn.
        assertEquals(28, transitions.getChildCount());
        assertEquals("Burn", ((TextView) transitions.getChildAt(4)).getText().toString());
        ((View) transitions.getParent()).scrollTo(transitions.getChildAt(4).getLeft(), 0);
        transitions.getChildAt(4).performClick();
        // 1500 ms falls inside a transition, so the chosen shader is the one drawn.
        renderer.drawFrame(1500);
        assertTrue(ReflectionHelpers.getField(renderer, "shader") instanceof BurnShader);
        AppRun.shot(activity, new File("target/screens/slideshow.png"));

        // music picked on the music screen comes back here
        activity.findViewById(R.id.btn_music).performClick();
        Intent music = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectAudioActivity.class.getName(), music.getComponent().getClassName());
        File song = SelectAudioActivityTest.mp3(app.getFilesDir(), "song", 10);
        // Delivered as if the music screen had finished with RESULT_OK, with a Uri parsed from a
        // plain path and the length as a long.
        shadowOf(activity).receiveResult(music, Activity.RESULT_OK,
                new Intent().putExtra("path", Uri.parse(song.getPath())).putExtra("totoltime", 10L));
        // The button shows the file name, two spaces, then the length as m:ss.
        assertEquals("song.mp3  0:10", ((TextView) activity.findViewById(R.id.btn_music)).getText().toString());

        // save encodes into the save folder and opens the share screen with the file
        activity.findViewById(R.id.btn_save_video).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        assertEquals("Saving Video", ((TextView) saving.findViewById(R.id.txttitle)).getText().toString());
        Intent share = null;
        // Stops on a started activity or on any toast, at most 300 rounds, about 15 s of real
        // time.
        for (int i = 0; i < 300 && share == null && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            SelectAudioActivityTest.idle(50);
            share = shadowOf(activity).getNextStartedActivity();
        }
        // On failure, the message carries the toast's text.
        assertNotNull("toast: " + ShadowToast.getTextOfLatestToast(), share);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File video = new File(share.getStringExtra("pathVideo"));
        assertEquals(StoragePaths.saveFolder, video.getParentFile());
        assertEquals(video.getName(), share.getStringExtra("filename"));
        assertTrue(video.exists());
        // The dialog's bar had passed 90 before it was closed.
        assertTrue(((ProgressBar) saving.findViewById(R.id.progressbar)).getProgress() > 90);
        assertFalse(saving.isShowing());
    }
}

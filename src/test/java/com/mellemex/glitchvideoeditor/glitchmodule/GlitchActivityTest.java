/*
 * Opens GlitchActivity on a generated WAV clip. It checks that held glitch chips become timeline
 * segments, that filter and ratio choices reach GlitchFilter and the output size, and it covers
 * trimming, player release and export. open writes the clip, registers its duration and a 320x180
 * frame with the shadow metadata reader under the FileProvider Uri, builds the activity and steps
 * time until the clip is loaded and the player is ready. Helpers drive the UI with synthetic
 * touches, read private state through ReflectionHelpers and advance time with play.
 * ComposerShadow, where a test installs it, holds the VideoComposer that save starts so the test
 * can check it and drive its callback by hand.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;
import static org.robolectric.util.ReflectionHelpers.getStaticField;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.Player;
import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.ads.AdConfig;
import editor.FilterItem;
import testutil.FakeMediaStore;
import utils.StoragePaths;

/**
 * The glitch editor (GlitchActivity) on a clip the gallery hands over, and its export. The clip
 * holds 4 s of G.711 audio in a WAV: the player times it on its own clock (no codec here decodes
 * it), so playback moves with Robolectric's clock; the metadata reader gives its frame and length.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GlitchActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    File video;
    Uri uri;
    ActivityController<GlitchActivity> controller;
    GlitchActivity a;

    /** Keeps the composer that save starts instead of running it: the encoder gives no input surface here. */
    @Implements(VideoComposer.class)
    public static class ComposerShadow {
        /**
         * Static so the test can reach the composer after save; tearDown sets it back to null.
         */
        static VideoComposer started;
        @RealObject
        VideoComposer composer;

        @Implementation
        protected void start() {
            // The real start is replaced, so nothing is encoded and every callback comes from the
            // test.
            started = composer;
        }
    }

    @Before
    public void freshFileProvider() {
        // FileProvider keeps the storage roots it read (an earlier test's folders) for good
        ((Map<?, ?>) getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void tearDown() {
        // Tests that destroy the activity themselves set controller to null, so the pause and
        // release here run only for a live activity.
        if (controller != null) {
            controller.pause();
            a.player.release();
        }
        ComposerShadow.started = null;
        // Cleared again after each test, so no test starts with roots stored by an earlier one.
        freshFileProvider();
        AdConfig.adShowCount = 0;
        AdConfig.adShowing = false;
    }

    /** Opens the editor as the gallery does (extra "uri": the video's path), once the clip is ready. */
    void open() throws Exception {
        video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
        // A 44-byte header plus 32000 data bytes. At 8000 samples per second, one channel and 8
        // bits per sample, that is 8000 bytes per second, so the data lasts 4 s, matching the 4000
        // ms duration registered below.
        byte[] wav = new byte[44 + 32000];
        // WAV fields are little-endian; the RIFF size is the whole length minus the 8 bytes of the
        // RIFF id and the size field itself.
        ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes()).putInt(wav.length - 8)
                .put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 7).putShort((short) 1).putInt(8000)
                .putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(32000);
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(wav);
        }
        // The content Uri through the app's FileProvider; the duration and frame below are keyed
        // on this Uri, and the player is later expected to hold the same one.
        uri = FileProvider.getUriForFile(app, app.getPackageName() + ".provider", video);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(40, 120, 200));
        // 320x180 is a 16:9 frame; the ratio tests' expected sizes follow from it.
        ShadowMediaMetadataRetriever.addFrame(app, uri, 1, frame);
        // The extra carries the plain file path, not the Uri.
        controller = Robolectric.buildActivity(GlitchActivity.class, new Intent(app, GlitchActivity.class).putExtra("uri", video.getPath()));
        a = controller.setup().get();
        // Up to 100 rounds of 50 ms, until the media list holds the clip and the player reports
        // state 3, ExoPlayer's ready state.
        for (int i = 0; i < 100 && (a.mediaList.isEmpty() || a.player.getPlaybackState() != 3); i++) {
            play(50);
        }
    }

    /** Lets ms of time pass: the player, the 10 ms ticker and the screen all run. */
    static void play(long ms) throws InterruptedException {
        // Each 50 ms step sleeps 15 ms of real time and then moves the looper 50 ms; idleFor moves
        // only the looper's clock, so the sleep gives threads outside it time to post back. A
        // final idle runs whatever is already due.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(15);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Thread.sleep(15);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The chip with the label in the panel that the tab shows. */
    TextView chip(int tab, String label) {
        a.findViewById(tab).performClick();
        // The panel's first child holds the row of chips; the tab click fills the panel, so the
        // lookup comes after it.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.panelContainer)).getChildAt(0)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (((TextView) row.getChildAt(i)).getText().toString().equals(label)) return (TextView) row.getChildAt(i);
        }
        // A missing label fails the test, naming the label.
        throw new AssertionError(label);
    }

    static void touch(View v, int action, float x, long time) {
        // The y position is fixed at 40 and downTime is 0, so the events of one drag form a single
        // gesture; time is the event time.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 40, 0));
    }

    /** A finger down at x on the view, moved by dx and lifted. */
    static void drag(View v, float x, float dx) {
        // Down, move and up at 0, 10 and 20 ms.
        touch(v, MotionEvent.ACTION_DOWN, x, 0);
        touch(v, MotionEvent.ACTION_MOVE, x + dx, 10);
        touch(v, MotionEvent.ACTION_UP, x + dx, 20);
    }

    /** Drags the timeline back by ms: the player is seeked there. */
    void seekBack(long ms) throws InterruptedException {
        // The timeline maps 60000 ms to its width, so ms of time is ms*width/60000 px; dragging
        // right by that moves the playhead back by ms.
        drag(a.timelineView, 100, ms * a.timelineView.getWidth() / 60000f);
        play(100);
    }

    /** Holds the glitch chip for ms of playback; returns the positions at press and release. */
    long[] hold(String label, long ms) throws InterruptedException {
        TextView chip = chip(R.id.tabglitch, label);
        long down = a.player.getCurrentPosition();
        touch(chip, MotionEvent.ACTION_DOWN, 5, 0);
        play(ms);
        // While the chip is held, the pending segment starts at the press position and has already
        // grown past it.
        assertEquals(down, a.filterTemp.getStartTime());
        assertTrue(a.filterTemp.getEndTime() > down);
        long up = a.player.getCurrentPosition();
        // The release is stamped ms after the press, matching the time that played.
        touch(chip, MotionEvent.ACTION_UP, 5, ms);
        return new long[]{down, up};
    }

    int glitchType(GlitchFilter filter) {
        // A private field, read by reflection; 0 means no glitch is applied.
        return getField(filter, "glitchType");
    }

    void assertSegment(FilterItem segment, int type, long[] range) {
        assertEquals(type, segment.getType());
        assertEquals(range[0], segment.getStartTime());
        assertEquals(range[1], segment.getEndTime());
    }

    @Test
    public void heldGlitchesAreRecordedAndAppliedInTheirRanges() throws Exception {
        open();
        assertEquals(uri, a.player.getCurrentMediaItem().playbackProperties.uri);
        assertEquals(4000, a.mediaList.get(0).getDuration());
        assertEquals(4000, a.mediaList.get(0).getTrimEnd());
        a.findViewById(R.id.videoPreview).performClick();
        play(500);
        assertTrue(a.player.isPlaying());

        long[] jitter = hold("Jitter", 1500);
        // applied live while held, then kept as a segment on the timeline
        assertEquals(GlitchType.JITTER.getId(), glitchType(a.glFilter));
        List<FilterItem> timeline = getField(a.timelineView, "filterUsedList");
        assertEquals(1, timeline.size());
        assertSegment(timeline.get(0), GlitchType.JITTER.getId(), jitter);
        // a quick swipe along the chips (100 dp in 50 ms) records nothing
        TextView lines = chip(R.id.tabglitch, "Lines");
        touch(lines, MotionEvent.ACTION_DOWN, 5, 0);
        // 200 px in 50 ms: at xhdpi's density of 2 this is the 100 dp of the comment above.
        touch(lines, MotionEvent.ACTION_UP, 205, 50);
        assertEquals(1, timeline.size());

        seekBack(1000);
        long[] linesRange = hold("Lines", 1000);
        // After a 1 s seek back, the Lines hold starts inside the Jitter range, so the two
        // segments overlap.
        assertTrue(linesRange[0] > jitter[0] && linesRange[0] < jitter[1]);
        assertSegment(timeline.get(1), GlitchType.LINES.getId(), linesRange);
        play(300);
        assertTrue(a.player.getCurrentPosition() > linesRange[1]);
        // Past both segments, no glitch is applied.
        assertEquals(0, glitchType(a.glFilter));
        seekBack(1800);
        assertTrue(a.player.getCurrentPosition() < linesRange[0]);
        // Before Lines starts but still inside Jitter, only Jitter applies.
        assertEquals(GlitchType.JITTER.getId(), glitchType(a.glFilter));
        play(800);
        assertTrue(a.player.getCurrentPosition() > linesRange[0] && a.player.getCurrentPosition() < jitter[1]);
        // Inside the overlap, the later Lines segment is the one applied.
        assertEquals(GlitchType.LINES.getId(), glitchType(a.glFilter));
        AppRun.shot(a, new File("target/screens/glitch-editor.png"));
    }

    @Test
    public void filterAndRatioChoicesReachTheFilterAndTheOutputSize() throws Exception {
        open();
        chip(R.id.tabfilter, "Sepia").performClick();
        // Sepia maps to filter index 2.
        assertEquals(2, (int) getField(a.glFilter, "filterIndex"));

        // the 16:9 clip is letterboxed into a 9:16 output, and the preview takes the 9:16 shape
        chip(R.id.tabratio, "9:16").performClick();
        // A 9:16 output with a width of 720 gives a height of 1280.
        assertEquals(720, (int) getField(a, "scaledWidth"));
        assertEquals(1280, (int) getField(a, "scaledHeight"));
        assertEquals(1f, (float) getField(a.glFilter, "scaleX"), 1e-4);
        // The 320x180 clip fitted to a width of 720 is 720*180/320 = 405 high, and 405/1280 =
        // 81/256 of the output height, while scaleX stays 1.
        assertEquals(81f / 256, (float) getField(a.glFilter, "scaleY"), 1e-4);
        View preview = a.findViewById(R.id.videoPreview);
        // The preview's width is its height times 9/16, in integer division.
        assertEquals(preview.getLayoutParams().height * 9 / 16, preview.getLayoutParams().width);

        // Original keeps the clip's shape at a height of 720
        chip(R.id.tabratio, "Original").performClick();
        // A height of 720 in the clip's 320:180 shape gives a width of 1280.
        assertEquals(1280, (int) getField(a, "scaledWidth"));
        assertEquals(720, (int) getField(a, "scaledHeight"));
        assertEquals(1f, (float) getField(a.glFilter, "scaleY"), 1e-4);
    }

    /** Drags the timeline's trim handles (as last drawn) by the given times. */
    void trim(long startMs, long endMs) {
        a.findViewById(R.id.tabtrim).performClick();
        GlitchTimelineView timeline = a.timelineView;
        // The handles' positions come from the last draw, so the view is drawn into an off-screen
        // bitmap first.
        timeline.draw(new Canvas(Bitmap.createBitmap(timeline.getWidth(), timeline.getHeight(), Bitmap.Config.ARGB_8888)));
        // The start handle is taken at the horizontal centre, and the end handle 4000 ms' worth of
        // pixels to its right.
        float pxPerMs = timeline.getWidth() / 60000f, clipX = timeline.getWidth() / 2f;
        drag(timeline, clipX, startMs * pxPerMs);
        // The end handle moves left by endMs.
        drag(timeline, clipX + 4000 * pxPerMs, -endMs * pxPerMs);
    }

    @Test
    public void trimIsKeptAndBoundsPlayback() throws Exception {
        open();
        // One second off each end leaves 1000 to 3000 ms of the 4000 ms clip.
        trim(1000, 1000);
        assertEquals(GlitchTimelineView.TimelineMode.TRIM, a.timelineView.getMode());
        assertEquals(1000, a.mediaList.get(0).getTrimStart());
        assertEquals(3000, a.mediaList.get(0).getTrimEnd());

        a.findViewById(R.id.videoPreview).performClick();
        play(100);
        // Playback begins at the trim start, not at 0.
        assertTrue(a.player.getCurrentPosition() >= 1000 && a.player.getCurrentPosition() < 1300);
        play(2300);
        // After 2400 ms of play from 1000 ms the player has stopped, and the play button shows
        // again.
        assertTrue(!a.player.isPlaying() && a.player.getCurrentPosition() < 3500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.playButton).getVisibility());
        // played again past the trim end, it starts over from the trim start
        a.findViewById(R.id.videoPreview).performClick();
        play(100);
        assertTrue(a.player.getCurrentPosition() >= 1000 && a.player.getCurrentPosition() < 1300);
    }

    @Test
    public void trimHandlesStopAtEachOther() throws Exception {
        open();
        // the start handle dragged past the end, then the end handle dragged below the start
        trim(5000, 5000);
        // The start is clamped at the clip's 4000 ms end; the end handle then cannot pass below
        // it, so both stay at 4000.
        assertEquals(4000, a.mediaList.get(0).getTrimStart());
        assertEquals(4000, a.mediaList.get(0).getTrimEnd());
    }

    @Test
    public void leavingTheEditorReleasesItsPlayer() throws Exception {
        open();
        a.findViewById(R.id.backButton).performClick();
        // Back opens a confirmation dialog, and confirming finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(a.isFinishing());
        controller.pause().stop().destroy();
        controller = null; // nothing left for tearDown to pause
        // IDLE after destroy shows the activity's own teardown stopped the player.
        assertEquals(Player.STATE_IDLE, a.player.getPlaybackState());
    }

    @Test
    @Config(shadows = ComposerShadow.class)
    public void saveExportsTheTrimWithSegmentsAndOpensTheShareScreen() throws Exception {
        open();
        chip(R.id.tabfilter, "Sepia").performClick();
        chip(R.id.tabratio, "9:16").performClick();
        // Only the start is trimmed, leaving 1000 to 4000 ms.
        trim(1000, 0);
        a.findViewById(R.id.videoPreview).performClick();
        play(100);
        long[] jitter = hold("Jitter", 500);

        a.findViewById(R.id.saveButton).performClick();
        // Save pauses playback before starting the composer.
        assertTrue(!a.player.isPlaying());
        View overlay = a.findViewById(R.id.saveLoadingView);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        VideoComposer composer = ComposerShadow.started;
        assertEquals(uri, getField(composer, "srcUri"));
        // Audio is taken from the file itself, while video comes through the content Uri.
        assertEquals(Uri.fromFile(video), getField(composer, "audioUri"));
        assertEquals(1000L, (long) getField(composer, "trimStartMs"));
        assertEquals(4000L, (long) getField(composer, "trimEndMs"));
        assertEquals(720, (int) getField(composer, "width"));
        assertEquals(1280, (int) getField(composer, "height"));
        GlitchFilter filter = getField(composer, "filter");
        assertEquals(2, (int) getField(filter, "filterIndex"));
        // The composer's filter carries the chosen filter index and the 9:16 scale.
        assertEquals(81f / 256, (float) getField(filter, "scaleY"), 1e-4);
        File out = new File((String) getField(composer, "destPath"));
        assertEquals(StoragePaths.saveFolder, out.getParentFile());
        // The output name is glitch_, 14 digits and .mp4, inside the save folder.
        assertTrue(out.getName(), out.getName().matches("glitch_\\d{14}\\.mp4"));

        // the pipeline's calls: each frame's time, progress, then completion and the media scan
        SaveCallback callback = getField(composer, "listener");
        // onFrame takes microseconds: (start+end)*500 is the midpoint in ms times 1000, so this
        // frame falls inside the Jitter segment.
        callback.onFrame((jitter[0] + jitter[1]) * 500);
        assertEquals(GlitchType.JITTER.getId(), glitchType(filter));
        // 500 ms after the release, outside the segment, no glitch applies.
        callback.onFrame((jitter[1] + 500) * 1000);
        assertEquals(0, glitchType(filter));
        // 0.456 shows as 45% and a progress of 45, truncated rather than rounded.
        callback.onProgress(0.456);
        // The UI updates are posted to the main looper, so time is played forward before reading
        // them.
        play(50);
        assertEquals("45%", ((TextView) a.findViewById(R.id.progressText)).getText().toString());
        assertEquals(45, ((ProgressBar) a.findViewById(R.id.progressBarSave)).getProgress());
        // Bytes are written so the finished output is not empty.
        try (FileOutputStream o = new FileOutputStream(out)) {
            o.write(new byte[1024]);
        }
        callback.onCompleted();
        // onCompleted hands the output path to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(out.getPath()));
        // The scan's completion is delivered by hand through a ScanListener that wraps the same
        // callback.
        new ScanListener(callback).onScanCompleted(out.getPath(), Uri.fromFile(out));
        play(50);
        assertEquals(View.GONE, overlay.getVisibility());
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(out.getPath(), share.getStringExtra("pathVideo"));
        assertEquals(out.getName(), share.getStringExtra("filename"));
    }

    @Test
    public void failedSaveEndsTheOverlayWithItsMessage() throws Exception {
        // No ComposerShadow here, so the real composer starts; with no encoder input surface here,
        // the save fails.
        FakeMediaStore.install();
        open();
        a.findViewById(R.id.saveButton).performClick();
        View overlay = a.findViewById(R.id.saveLoadingView);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Waits up to 100 rounds of 50 ms for the failure toast.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            play(50);
        }
        play(50);
        assertEquals("Can't save right now! Please try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, overlay.getVisibility());
        // The failed save leaves nothing in the save folder and opens no share screen.
        assertEquals(0, StoragePaths.saveFolder.list().length);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Drives the music picker screen under Robolectric against songs kept in the SQLite-backed media
 * store and the shadow media player, then reads the returned cut back through AudioCutter. The
 * helpers encode real MP3 tones with an external encoder, register each song both as a media store
 * row and as 20 s player media, drag the range bar with synthetic touches, and advance the main
 * looper's clock. Every test that opens the activity installs the media store and adds its songs
 * first. Background work such as filtering and cutting is awaited by alternating real sleeps with
 * looper idling, until a condition holds or a retry cap runs out.
 */
package com.mellemex.glitchvideoeditor.videomakermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.mellemex.glitchvideoeditor.AppRun;
import com.mellemex.glitchvideoeditor.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import app.songs.SongAdapter;
import testutil.FakeMediaStore;

/** Job 8: songs from the media store, search, a row's range, the cut and its result; AudioCutter's rules. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SelectAudioActivityTest {

    /** An MP3 of a 440 Hz tone, `seconds` long, encoded by lame at 128 kbit/s (44.1 kHz mono). */
    static File mp3(File dir, String name, int seconds) throws Exception {
        // One 16-bit sample per tick at 44100 Hz mono, so 20 s gives 882000 samples and 1764000
        // data bytes.
        int samples = 44100 * seconds;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeBytes("RIFF");
        // RIFF sizes are little-endian while DataOutputStream writes big-endian, hence
        // reverseBytes; the size counts the 36 header bytes after this field plus the sample data.
        out.writeInt(Integer.reverseBytes(36 + samples * 2));
        out.writeBytes("WAVEfmt ");
        out.write(new byte[] {16, 0, 0, 0, 1, 0, 1, 0, 0x44, (byte) 0xac, 0, 0, (byte) 0x88, 0x58, 1, 0, 2, 0, 16, 0});
        out.writeBytes("data");
        // Length of the sample data in bytes, two per sample.
        out.writeInt(Integer.reverseBytes(samples * 2));
        for (int i = 0; i < samples; i++) {
            // Amplitude 8000 stays well inside the 16-bit range; for example, i = 25 gives
            // sin(1.567) ≈ 1.0, about 7999.
            out.writeShort(Short.reverseBytes((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100))));
        }
        File wav = new File(dir, name + ".wav");
        File mp3 = new File(dir, name + ".mp3");
        Files.write(wav.toPath(), bytes.toByteArray());
        // If the encoder can't be started, start throws; a nonzero exit fails the assertion below,
        // and waitFor blocks until the encoder ends.
        Process lame = new ProcessBuilder("lame", "--quiet", "--cbr", "-b", "128", wav.getPath(), mp3.getPath())
                .redirectErrorStream(true).start();
        assertEquals("lame", 0, lame.waitFor());
        // Only the MP3 is left in the folder.
        wav.delete();
        return mp3;
    }

    /**
     * Moves the main looper's fake clock forward and runs the tasks due in that span; the thread
     * does not sleep.
     */
    static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Drags a thumb from x `fromX` to `fraction` of the bar's range.
    static void drag(CrystalRangeSeekbar bar, float fromX, float fraction) {
        // Matches the bar's thumb radius of 10 dp, 20 px at xhdpi's density of 2.
        float pad = 10 * bar.getResources().getDisplayMetrics().density;
        // With a 600 px bar, fraction 0.25 lands at 20 + 0.25 × 560 = 160 px.
        float toX = pad + fraction * (bar.getWidth() - 2 * pad);
        long t = SystemClock.uptimeMillis();
        // The down event picks the thumb nearest fromX: 0 takes the min thumb and the bar's width
        // takes the max thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    /**
     * Every song is stored and played as 20000 ms, whatever the file really holds; title_key is
     * the lowercased title.
     */
    static void addSong(File file, String title, String artist) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("title", title);
        values.put("title_key", title.toLowerCase());
        values.put("artist", artist);
        values.put("album_id", 1);
        values.put("duration", 20000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // MediaInfo gives the player a 20000 ms duration with no preparation delay; a later
        // registration for the same path replaces it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
    }

    /**
     * Only works for positions that are laid out, because findViewHolderForAdapterPosition gives
     * null for the others.
     */
    static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.inflate_allsong_textsongname)).getText().toString();
    }

    @Test
    public void listsSearchesAndReturnsATenSecondCut() throws Exception {
        FakeMediaStore.install();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // A 20 s tone, so the file's real length matches the 20000 ms registered for it.
        File song = mp3(dir, "morning", 20);
        addSong(song, "Morning Tone", "Anna");
        addSong(mp3(dir, "evening", 20), "Evening Hum", "Ben");
        SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAudioActivity.class)).setup().get();
        idle(100);
        RecyclerView list = activity.findViewById(R.id.lst_Music);
        assertEquals(View.GONE, activity.findViewById(R.id.nomusic).getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // Which row holds which song is pinned here, so the later steps can address the morning
        // song at position 1.
        assertEquals("Evening Hum", title(list, 0));
        assertEquals("Morning Tone", title(list, 1));

        // search by the adapter's filter: "ann" (the artist) leaves the morning song, "" brings both back
        SongAdapter adapter = (SongAdapter) list.getAdapter();
        for (String query : new String[] {"ann", ""}) {
            boolean[] done = {false};
            // The one-element array lets the lambda set the flag; the filter finishes only once
            // the looper delivers its result.
            adapter.getFilter().filter(query, count -> done[0] = true);
            // At most 100 rounds, about 2 s of real time, giving the worker thread real time and
            // the main looper fake time.
            for (int i = 0; i < 100 && !done[0]; i++) {
                Thread.sleep(20);
                idle(20);
            }
            // Lets the list lay out the filtered items before rows are read.
            idle(100);
            assertEquals(query.isEmpty() ? 2 : 1, adapter.getItemCount());
            assertEquals(query.isEmpty() ? "Evening Hum" : "Morning Tone", title(list, 0));
        }
        // the morning song's row opens with its range bar over the whole song
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.inflate_allsong_row).performClick();
        idle(100);
        // The row is fetched again after idling, reading it as laid out after the click.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_seek).getVisibility());
        // 20000 ms is shown as 0:20.
        assertEquals("0:20", ((TextView) row.findViewById(R.id.tv_max)).getText().toString());
        AppRun.shot(activity, new File("target/screens/music-row-open.png"));

        // 5 s .. 9 s is refused with its message
        CrystalRangeSeekbar bar = row.findViewById(R.id.rangeSeekbar);
        // On the 20 s range the min thumb goes to 0.25 × 20 = 5 s; the drag from the right edge
        // then moves the max thumb to 0.45 × 20 = 9 s, and the 4 s difference reads 0:04.
        drag(bar, 0, 0.25f);
        drag(bar, bar.getWidth(), 0.45f);
        assertEquals("0:04", ((TextView) row.findViewById(R.id.tv_diff)).getText().toString());
        row.findViewById(R.id.linear_add_audio).performClick();
        idle(100);
        assertEquals("Please select another sound or minimum length of 6 sec.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 5 s .. 15 s is cut and goes back with its length
        drag(bar, bar.getWidth() * 0.45f, 0.75f);
        row.findViewById(R.id.linear_add_audio).performClick();
        // The cut runs in the background; this waits at most 200 rounds, about 10 s of real time.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // "totoltime" is the key spelled as the activity writes it; 15 − 5 = 10.
        assertEquals(10, result.getLongExtra("totoltime", -1));
        AudioCutter source = AudioCutter.create(song.getPath(), null);
        AudioCutter cut = AudioCutter.create(((Uri) result.getParcelableExtra("path")).getPath(), null);
        assertEquals(10, cut.getDuration());
        // The expected count is the source's frames at 15 s minus those at 5 s, each rounded; with
        // 765 frames over 20 s that is 574 − 191 = 383.
        int frames = source.getFrameCount();
        assertEquals(Math.round(15.0 * frames / source.getDuration()) - Math.round(5.0 * frames / source.getDuration()),
                cut.getFrameCount());
    }

    /**
     * Sets up the activity and idles so the song list is filled.
     */
    static SelectAudioActivity open() {
        SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectAudioActivity.class)).setup().get();
        idle(100);
        return activity;
    }

    // Taps the view `id` in the first row.
    static void tap(RecyclerView list, int id) {
        // Row 0 only, which is enough for the tests that hold a single song.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(id).performClick();
    }

    @Test
    public void aSongTheCutterCantReadShowsTheToastAndStays() throws Exception {
        FakeMediaStore.install();
        // the player plays it, but it holds no MP3 frame (say, another format named .mp3)
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.mp3");
        // Plain text holds no MP3 frame; the player still opens it, because addSong registers
        // player info for the path.
        Files.write(song.toPath(), "no sound here".getBytes());
        addSong(song, "Broken", "Dan");
        SelectAudioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.lst_Music);
        tap(list, R.id.inflate_allsong_row);
        idle(100);
        // The opened row's range covers the whole 20 s, past the 6 s minimum, so any failure comes
        // from reading the file.
        tap(list, R.id.linear_add_audio);
        // Waits for the error toast, at most 100 rounds of 50 ms.
        for (int i = 0; i < 100 && !"Something went wrong!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle(50);
        }
        idle(100);
        assertEquals("Something went wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // No result intent means the activity never set a result.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void aSongOfAnHourShowsTwoDigitMinutes() throws Exception {
        FakeMediaStore.install();
        // The file is never written; the media store row and the player info are all the list and
        // the row need.
        File song = new File(RuntimeEnvironment.getApplication().getFilesDir(), "long.mp3");
        addSong(song, "Long Mix", "Cy");
        // 3725000 ms is 3725 s = 1 h 2 min 5 s, which should read 1:02:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(3725000, 0));
        RecyclerView list = open().findViewById(R.id.lst_Music);
        tap(list, R.id.inflate_allsong_row);
        idle(100);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1:02:05", ((TextView) row.findViewById(R.id.tv_max)).getText().toString());
    }

    @Test
    public void pollingStopsWhenTheSongEnds() throws Exception {
        FakeMediaStore.install();
        // The file is never written; the player info set by addSong supplies the 20 s length.
        addSong(new File(RuntimeEnvironment.getApplication().getFilesDir(), "short.mp3"), "Short", "Eve");
        RecyclerView list = open().findViewById(R.id.lst_Music);
        tap(list, R.id.inflate_allsong_row);
        idle(100);
        // pause and play again, then the 20 s song plays to its end: nothing is left polling
        tap(list, R.id.btn_play_pause);
        tap(list, R.id.btn_play_pause);
        // 25 s of fake time passes the song's 20 s end.
        idle(25000);
        assertFalse(SongAdapter.mediaPlayer.isPlaying());
        // An empty main looper queue reports ZERO, so no repeating update is still scheduled.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void audioCutterReadsFramesSkipsTagsAndRefusesNonMp3() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File plain = mp3(dir, "three", 3);
        byte[] data = Files.readAllBytes(plain.toPath());
        // 128 kbit/s at 44.1 kHz: 417.96 bytes a frame on average; lame's first frame is its Info header
        long frames = Math.round(data.length * 44100.0 / (144 * 128000)) - 1;
        AudioCutter cutter = AudioCutter.create(plain.getPath(), null);
        assertEquals(frames, cutter.getFrameCount());
        assertEquals(3, cutter.getDuration());

        // an ID3v2 tag whose body looks like MP3 frames is skipped whole
        File tagged = new File(dir, "tagged.mp3");
        // The tag body is the file's first 2000 bytes, so it starts like MP3 frames; the same
        // frame count proves the cutter jumped the whole body instead of scanning it.
        try (FileOutputStream out = new FileOutputStream(tagged)) {
            out.write(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 15, 80});   // body of 15 * 128 + 80 = 2000 bytes
            out.write(Arrays.copyOf(data, 2000));
            out.write(data);
        }
        assertEquals(frames, AudioCutter.create(tagged.getPath(), null).getFrameCount());

        File text = new File(dir, "notes.mp3");
        Files.write(text.toPath(), "no sound here".getBytes());
        // create must throw IllegalArgumentException; getting past it reaches fail.
        try {
            AudioCutter.create(text.getPath(), null);
            fail("a file with no frames is refused");
        } catch (IllegalArgumentException expected) {
        }
    }
}

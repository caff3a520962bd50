/*
 * Lists the device's MP3 songs from MediaStore in a RecyclerView and cuts a chosen time range of
 * one into an MP3 in the app's private "video" folder, then returns that file to the caller.
 * startCutting stores the song path, title and start and end times in fields, and CutAudioTask
 * reads them. onPreExecute sets contextWrapper and cacheDir and shows a non-cancelable dialog;
 * doInBackground calls cutAudio, which writes the segment on a joined thread; onPostExecute scans
 * the file and hands a result Intent to showAdThenFinishWithResult. A failure at any step sets
 * outputPath to null, which onPostExecute takes as the signal to only close the dialog.
 */
package com.mellemex.glitchvideoeditor.videomakermodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;

import app.ads.AdActivity;
import utils.AppCatalog;
import app.songs.Song;
import app.songs.SongAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SelectAudioActivity extends AdActivity
{
    /**
     * Whole seconds of the cut range, from the millisecond strings divided by 1000. They are
     * public and static, so they are shared by every instance, and createResultIntent reads them
     * for the length extra.
     */
    public static int endSeconds;
    public static int startSeconds;
    /**
     * Millisecond count as a decimal string, set by startCutting and parsed both in doInBackground
     * and in cutAudio.
     */
    private String endTime;
    ImageView backImage;
    /**
     * The private "video" folder from getDir, set in onPreExecute and again in cutAudio, and used
     * as the parent folder of outputPath.
     */
    public static File cacheDir;
    private AudioCutter cutter;
    private long lastProgressTime;
    private LinearLayout noMusicView ;
    /**
     * Written by the cut thread and read on the UI thread; t.join and AsyncTask's ordering make
     * the final value visible in onPostExecute. Null means the cut failed.
     */
    private String outputPath;
    /**
     * Both are taken from the cutter before toFrame runs, since toFrame divides by totalDuration.
     */
    private int totalDuration;
    private int totalFrames;

    private String startTime;

    /**
     * The column order doesn't matter, because readSongs looks each column up by name.
     */
    private final String[] projection = {"_id","artist","album_id","title","_data","_display_name","duration"};
    private Cursor cursor;
    private String sourcePath;

    private RecyclerView recyclerView;
    private SongAdapter adapter;
    private Dialog dialog;
    private ArrayList<Song> songs;

    private String songTitle;
    private ContextWrapper contextWrapper;
    /**
     * Closes the field, not a parameter, so readSongs relies on loadSongs having stored the same
     * cursor there. Errors from close are only logged.
     */
    private void closeCursor()
    {
        if (this.cursor != null) {
            try {
                this.cursor.close();
            } catch (Exception e) {
                Log.e("tmessages", e.toString());
            }
        }
    }

    /**
     * Builds one Song per row whose _data path contains ".mp3" (case-sensitive, anywhere in the
     * path); a null or empty cursor gives an empty list. An exception in the loop, such as a null
     * path, keeps the songs read so far and closes the cursor.
     */
    private ArrayList<Song> readSongs(Cursor cursor) {
        ArrayList<Song> tmpSongs = new ArrayList<>();
        if (cursor != null) {
            try {
                if (cursor.getCount() >= 1) {
                    int index_id = cursor.getColumnIndex("_id");
                    int index_author = cursor.getColumnIndex("artist");
                    int index_aid = cursor.getColumnIndex("album_id");
                    int index_title = cursor.getColumnIndex("title");
                    int index_path = cursor.getColumnIndex("_data");
                    int index_desc = cursor.getColumnIndex("_display_name");
                    int index_duration = cursor.getColumnIndex("duration");
                    while (cursor.moveToNext()) {
                        int recordId = cursor.getInt(index_id);
                        String author = cursor.getString(index_author);
                        if (cursor.getString(index_path).contains(".mp3")) {
                            Song model =
                                new Song(false, recordId, cursor.getInt(index_aid), author, cursor.getString(index_title),
                                    cursor.getString(index_path), cursor.getString(index_desc),
                                    cursor.getString(index_duration), author);
                            tmpSongs.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                closeCursor();
                e.printStackTrace();
            }
        }
        closeCursor();
        return tmpSongs;
    }
    /**
     * Splits milliseconds into hours, leftover minutes and leftover seconds. For example, 3723000
     * gives hours 1, minutes 62 - 60 = 2 and seconds 3723 - 3720 = 3, so "01:02:03".
     */
    public static String formatTime(long v) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(v),
                TimeUnit.MILLISECONDS.toMinutes(v)- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(v)),
                TimeUnit.MILLISECONDS.toSeconds(v) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(v)));
    }

    /**
     * Runs on the AsyncTask worker thread and blocks until the segment is written. It needs
     * contextWrapper from onPreExecute, plus sourcePath, songTitle, startTime and endTime from
     * startCutting. Exceptions thrown here propagate to doInBackground.
     */
    private void cutAudio(final CharSequence outputName) {
        AudioCutter.ProgressListener listener = new AudioCutter.ProgressListener() {
            @Override
            public boolean onProgress(double fractionComplete) {
                final long now = System.currentTimeMillis();
                // Records the time at most once per 100 ms. Every call returns true whatever the
                // fraction.
                if (now - lastProgressTime > 100) {
                    lastProgressTime = now;
                }
                return true;
            }
        };
        cutter = AudioCutter.create(sourcePath, listener);

        cacheDir = contextWrapper.getDir("video", MODE_PRIVATE);
        File dir = new File(String.valueOf(cacheDir));
        Log.e("TAG5","dir"+cacheDir);
        if (!dir.exists()) {
            // the output folder doesn't exist, create it
            dir.mkdirs();
            // outputPath is only reassigned when a title exists. Otherwise it keeps whatever value
            // it held before. A '/' in the title becomes '_', so the file stays in the folder.
            if (songTitle != null) {
                outputPath = cacheDir+"/" + songTitle.replace('/', '_') + ".mp3";
            }
        }
        else{

            if (songTitle != null) {
                outputPath = cacheDir+"/" + songTitle.replace('/', '_') + ".mp3";
            }
            Log.e("logtest","3");

        }
        // Integer division truncates, so "65999" gives 65 and any sub-second part is dropped. A
        // non-numeric string throws NumberFormatException.
        startSeconds = Integer.parseInt(startTime)/1000;
        endSeconds = Integer.parseInt(endTime)/1000;
        Log.e("saveRingtone: ","sssss  "+startSeconds);
        Log.e("saveRingtone: ","eeeee  "+endSeconds);
        // Both must be read before toFrame is called, because it scales by them.
        totalFrames = cutter.getFrameCount();
        totalDuration = cutter.getDuration();
        final int startFrame = toFrame(startSeconds);
        final int endFrame = toFrame(endSeconds);

        // The segment is written on this separate thread; cutAudio waits for it below, so the file
        // is complete when doInBackground returns.
        Thread t = new Thread() {
            @Override
            public void run() {

                File outFile = new File(outputPath);

                try {
                    // The third argument is a frame count, not an end frame: frames 150 to 450
                    // give a length of 300.
                    cutter.saveSegment(outFile, startFrame, endFrame - startFrame);
                    // Reopens the written file; if it can't be read back, the catch treats this as
                    // a failed write.
                    AudioCutter.create(outputPath, new AudioCutter.ProgressListener() {
                        @Override
                        public boolean onProgress(double fractionComplete) {
                            return true;
                        }
                    });
                } catch (Exception e) {
                    // Error while writing file: no path goes back to the caller.
                    outputPath = null;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(SelectAudioActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        t.start();
        try {
            // Blocking here keeps doInBackground from returning before outputPath is final. An
            // interrupt only prints the stack trace and continues without waiting.
            t.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.e("logtest","5");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        applyWindowColors(this);
        setContentView(R.layout.activity_select_audio);

        this.backImage = findViewById(R.id.backimage_music);
        this.noMusicView = findViewById(R.id.nomusic);
        this.recyclerView = findViewById(R.id.lst_Music);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Only the All source is used here, and the id of -1 plays no part in that query.
        songs = loadSongs(this, -1, SongSource.All, "");

        // An empty list shows the no-music view and sets no adapter.
        if (songs.size() <= 0) {
            this.noMusicView.setVisibility(View.VISIBLE);
        } else {
            // The adapter is null on a fresh instance, so the else branch builds it from the
            // loaded songs.
            if (this.adapter != null) {
                this.recyclerView.setAdapter(this.adapter);
                this.noMusicView.setVisibility(View.GONE);
            } else {
                this.adapter = new SongAdapter(this, songs);
                this.recyclerView.setAdapter(this.adapter);
                this.noMusicView.setVisibility(View.GONE);
            }
        }
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Stops SongAdapter's static player, if it is playing, before the activity is left.
        if (SongAdapter.mediaPlayer != null && SongAdapter.mediaPlayer.isPlaying()){
            SongAdapter.mediaPlayer.stop();
        }
        super.onBackPressed();
    }

    /**
     * Runs the MediaStore query chosen by source and hands the cursor to readSongs, which also
     * closes it; any other source returns an empty list. All filters on IS_MUSIC != 0, Artis and
     * Album put id straight into the selection with is_music=1, and Gener queries the genre's
     * members with no filter or sort.
     */
    public ArrayList<Song> loadSongs(Context context,final long id, final SongSource source, final String source_info){
        ArrayList<Song> songs = new ArrayList<>();
        switch (source){
            case All:
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection, MediaStore.Audio.Media.IS_MUSIC + " != 0" , null, "title_key");
                return readSongs(cursor);
            case Gener:
                cursor = context.getContentResolver().query(MediaStore.Audio.Genres.Members.getContentUri(
                        "external", id), projection, null, null, null);
                return  readSongs(cursor);
            case Artis:
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        ("artist_id=" + id) + " AND is_music=1",
                        null, "title_key");
                return readSongs(cursor);
            case Album:
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        ("album_id=" + id) + " AND is_music=1",
                        null, "title_key");
                return readSongs(cursor);
            default:
                return songs;
        }
    }

    /**
     * Scales seconds by frames per duration unit and rounds half up by adding 0.5 before the int
     * cast. With 1000 frames, a duration of 300 and sec 5, 16.67 + 0.5 becomes 17. If
     * totalDuration is 0, the double division gives infinity, which the cast clamps to
     * Integer.MAX_VALUE.
     */
    public int toFrame(double sec) {
        return (int)(0.5 + 1.0 * sec * totalFrames / totalDuration);
    }
    private void applyWindowColors(Activity activity)
    {
        // Setting the status and navigation bar colors needs API 21; older versions keep their
        // default colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = activity.getWindow();
            // The two color calls below need this flag in order to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }
    /**
     * Saves the song and range in fields for CutAudioTask, which reads them off the UI thread.
     * position and duration are millisecond strings, and duration is used as the end time, not as
     * a length.
     */
    public void startCutting(final Song song, final String position, final String duration)
    {
        this.sourcePath = song.path;
        this.startTime = position;
        this.endTime = duration;
        this.songTitle = song.getTitle();
        Log.e("logtest","1: ");
        CutAudioTask cutAudioTask = new CutAudioTask();
        cutAudioTask.execute();
    }
    public class CutAudioTask extends AsyncTask<Void, Integer, Void>
    {
        @Override
        protected Void doInBackground(Void... params)
        {
            long startInMilli = Long.parseLong(startTime);
            long endInMilli = Long.parseLong(endTime);

            formatTime(startInMilli);

            long secondsOutputLength = endInMilli - startInMilli;
            formatTime(secondsOutputLength);

            try {
                cutAudio("temp");
            } catch (RuntimeException e) {
                // The song can't be read as MP3 (or is gone): it fails as a failed write does.
                outputPath = null;
                runOnUiThread(() -> Toast.makeText(SelectAudioActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result)
        {
            // A failed cut cleared outputPath and showed its toast: the screen stays, for another
            // song or range.
            if (SelectAudioActivity.this.outputPath == null) {
                SelectAudioActivity.this.dialog.dismiss();
                return;
            }
            // The path is scanned once doInBackground returns, after the writing thread has
            // finished.
            MediaScannerConnection.scanFile(SelectAudioActivity.this , new String[]{ SelectAudioActivity.this.outputPath} , null, null );
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (SelectAudioActivity.this.dialog.isShowing()) {
                        SelectAudioActivity.this.dialog.dismiss();
                    }
                    // Gets the Intent carrying the file Uri and the length in seconds.
                    showAdThenFinishWithResult(createResultIntent());
                }
            });
        }

        @Override
        protected void onPreExecute()
        {
            // Must run before doInBackground, because cutAudio calls getDir on this
            // contextWrapper.
            SelectAudioActivity.this.contextWrapper = new ContextWrapper(SelectAudioActivity.this);
            SelectAudioActivity.cacheDir = SelectAudioActivity.this.contextWrapper.getDir("video", MODE_PRIVATE);
            Log.e("logtest","6");
            // onPreExecute already runs on the UI thread, so runOnUiThread runs this at once and
            // the dialog exists before doInBackground starts.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    SelectAudioActivity.this.showProgressDialog();
                }
            });
            Log.e("logtest","7");
        }
    }
    /**
     * The dialog can't be cancelled, so only the dismiss calls in onPostExecute close it. The
     * transparent window background leaves only the layout visible.
     */
    void showProgressDialog() {
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.audio_cutting_dialog);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Called only after a successful cut, so outputPath is non-null. The path has no scheme, so
     * the Uri holds the bare file path. The "totoltime" extra is a long count of whole seconds:
     * 5000 to 65999 ms gives 65 - 5 = 60.
     */
    private Intent createResultIntent() {
        final Uri outputUri = Uri.parse(outputPath);
        long len = endSeconds - startSeconds;
        // The Uri is kept in AppCatalog's static fields as well as in the Intent. musicDir is only
        // a File for filesDir/Music; no folder is created here.
        AppCatalog.outputUri=outputUri;
        AppCatalog.musicDir = new File(getFilesDir() + "/Music");
        Log.e("logtest", "2" + outputUri);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("path", AppCatalog.outputUri);
        resultIntent.putExtra("totoltime", len);
        return resultIntent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RelativeLayout smallSlot = findViewById(R.id.relative_small_native);
        showTopNativeAd(smallSlot);
    }
}

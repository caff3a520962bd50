/*
 * Third step of turning photos into a video: the photo paths and per-photo time come from the
 * intent, the video size from the first photo, and a looping preview runs through a
 * SlideshowRenderer on a GLSurfaceView. Tapping a transition name and picking music feed the
 * preview and the fields later handed to SlideshowEncoder. Save runs the encoder on a background
 * thread, posts progress and the outcome back to the UI thread, then opens ShareActivity, or
 * deletes the file and shows a toast on failure.
 */
package com.mellemex.glitchvideoeditor.videomakermodule;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.ShareActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.ads.AdActivity;
import app.songs.OutputDialog;
import app.songs.TimeFormatter;
import app.songs.Transition;
import utils.StoragePaths;

/**
 * Photos to video, step 3: previews the arranged photos ("array") as a slideshow, each for "timer"
 * ms, with the chosen transition; music comes from SelectAudioActivity; save encodes an MP4 of the
 * photos' size with the music into the save folder and opens ShareActivity.
 */
public class VideoGenerateActivity extends AdActivity {

    /**
     * Matched in onActivityResult to recognise the music pick.
     */
    private static final int REQUEST_MUSIC = 200;

    private ArrayList<String> imagePaths;
    /**
     * 2000 ms when the intent has no "timer" extra.
     */
    private int timer;
    private int videoWidth, videoHeight;
    /**
     * Starts at 0 (Fade); the same id goes to the preview and to the encoder, so the saved video
     * uses the transition seen in the preview.
     */
    private int transitionId;
    /**
     * Null until music is picked; passed unchanged to the encoder.
     */
    private String audioPath;
    private GLSurfaceView previewView;
    private SlideshowRenderer renderer;
    private TextView musicView;
    private TextView selectedTransitionView;
    private OutputDialog outputDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_generate);
        // Must hold at least one path, since the first one sizes the video below.
        imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("array");
        timer = getIntent().getIntExtra("timer", 2000);

        // the video takes the size of the first photo, made even for the encoder
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(0), options);
        // Clearing the lowest bit rounds down to even: 1081 becomes 1080.
        videoWidth = options.outWidth & ~1;
        videoHeight = options.outHeight & ~1;

        renderer = new SlideshowRenderer(imagePaths, timer, videoWidth, videoHeight);
        previewView = findViewById(R.id.slideshow_preview);
        // Must come before setRenderer; version 2 matches the GLES20 calls the renderer makes.
        previewView.setEGLContextClientVersion(2);
        previewView.setRenderer(renderer);

        musicView = findViewById(R.id.btn_music);
        musicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenStartActivityForResult(new Intent(VideoGenerateActivity.this, SelectAudioActivity.class), REQUEST_MUSIC);
            }
        });

        LinearLayout transitionList = findViewById(R.id.transition_list);
        for (final Transition transition : SlideshowRenderer.transitions()) {
            final TextView item = new TextView(this);
            item.setText(transition.name);
            item.setTextColor(getResources().getColor(R.color.white));
            item.setPadding(24, 24, 24, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTransition(item, transition.id);
                }
            });
            transitionList.addView(item);
            // The item matching the current id, 0 at creation, is highlighted at start, which also
            // sends that id to the renderer.
            if (transition.id == transitionId) {
                selectTransition(item, transition.id);
            }
        }

        findViewById(R.id.backimage_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveVideo();
            }
        });
    }

    private void selectTransition(TextView item, int id) {
        if (selectedTransitionView != null) {
            // 0 is a fully transparent colour, clearing the previous highlight.
            selectedTransitionView.setBackgroundColor(0);
        }
        item.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        selectedTransitionView = item;
        transitionId = id;
        // Called on the UI thread; the renderer reads the id on its GL thread.
        renderer.setTransition(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data changes nothing.
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getParcelableExtra("path");
            // The duration extra is in seconds and is multiplied by 1000 before formatting.
            long seconds = data.getLongExtra("totoltime", 0);
            // The path part of the returned uri is used as the file path.
            audioPath = uri.getPath();
            musicView.setText(new File(audioPath).getName() + "  " + new TimeFormatter().formatDuration(seconds * 1000));
            renderer.restart();
        }
    }

    private void saveVideo() {
        // Creates the save folder when it does not exist yet.
        File folder = new File(String.valueOf(StoragePaths.saveFolder));
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name holds the local date and time to the second, as 14 digits.
        final File file = new File(StoragePaths.saveFolder,
                "video_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".mp4");
        outputDialog = OutputDialog.show(this, "video");
        // Takes the same photos, timer, transition and size as the preview, plus the chosen music
        // and the output file.
        final SlideshowEncoder encoder = new SlideshowEncoder(imagePaths, timer, transitionId, audioPath, file,
                videoWidth, videoHeight);
        // Encoding runs off the UI thread; the dialog and navigation are only touched through
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                try {
                    encoder.encode(new SlideshowEncoder.ProgressListener() {
                        @Override
                        public void onProgress(final float fraction) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    outputDialog.setProgress(fraction);
                                }
                            });
                        }
                    });
                    // Scanning registers the new file so media apps can find it.
                    MediaScannerConnection.scanFile(VideoGenerateActivity.this, new String[] {file.getAbsolutePath()},
                            new String[] {"video/mp4"}, null);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            outputDialog.dismiss();
                            Intent intent = new Intent(VideoGenerateActivity.this, ShareActivity.class);
                            intent.putExtra("pathVideo", file.getAbsolutePath());
                            intent.putExtra("filename", file.getName());
                            showAdThenStartActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    Log.e("VideoGenerateActivity", "saving failed", e);
                    // On any exception the partly written file is removed.
                    file.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            outputDialog.dismiss();
                            Toast.makeText(VideoGenerateActivity.this, "Can't save right now! Please try again", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // GLSurfaceView must follow the activity's resume and pause; a lost context is rebuilt
        // through the renderer's onSurfaceCreated.
        previewView.onResume();
    }

    @Override
    protected void onPause() {
        previewView.onPause();
        super.onPause();
    }
}

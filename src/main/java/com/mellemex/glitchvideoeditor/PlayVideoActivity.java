/*
 * Plays one video from the "pathVideo" extra with a title, a play/pause toggle, a seek bar and
 * elapsed and total time labels, once storage read access is granted. onCreate checks the
 * permission, and initViews runs either right away or from the permission callback; it binds the
 * views, sets the listeners and starts playback. When the player is prepared, startProgressUpdates
 * sets the total time and seek range and starts a Handler loop that moves the bar and the elapsed
 * label. onPause pauses playback and onDestroy stops the loop.
 */
package com.mellemex.glitchvideoeditor;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ads.AdActivity;

public class PlayVideoActivity extends AdActivity {

    /**
     * Video length in ms, also used as the seek bar's maximum.
     */
    private int duration;
    private RelativeLayout controlsContainer;

    private TextView titleView, totalTimeView, currentTimeView;
    private SeekBar seekBar;
    private VideoView videoView;
    /**
     * Playback position in ms; the update loop and the seek bar both write it.
     */
    private int currentPosition;

    private ImageView pauseButton;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so its runnables may touch views.
     */
    private final Handler progressHandler = new Handler();

    private void applyWindowColors(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    /**
     * Returns true at once if read access is held. Otherwise it starts the system request with
     * code 0 and returns false, and onRequestPermissionsResult then calls initViews.
     */
    public boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            return false;
        }
    }

    public void playVideo(String videoPath) {
        try {
            videoView.setVideoURI(Uri.parse(videoPath));
            // VideoView holds a start call made before preparation ends and begins playback once
            // the player is ready.
            videoView.start();
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    pauseButton.setImageResource(R.drawable.ic_play);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupPlayPauseClick() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });
    }

    /**
     * Decides from the player's live state rather than a stored flag: pausing shows the play icon
     * and resuming shows the pause icon.
     */
    private void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
            pauseButton.setImageResource(R.drawable.ic_play);
            pauseButton.setVisibility(View.VISIBLE);
        } else {
            videoView.start();
            pauseButton.setImageResource(R.drawable.ic_pause);
        }
    }

    public void initViews() {
        videoView = findViewById(R.id.videoview);
        pauseButton = findViewById(R.id.pause);
        seekBar = findViewById(R.id.seekbar);
        currentTimeView = findViewById(R.id.current);
        totalTimeView = findViewById(R.id.total);
        controlsContainer = findViewById(R.id.relative);
        // A tap anywhere on the controls area toggles playback, just as the button does.
        controlsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlayPause();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                startProgressUpdates();
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                pauseButton.setVisibility(View.VISIBLE);
            }
        });

        // The path and title come from the launching intent's "pathVideo" and "filename" extras.
        String path = getIntent().getStringExtra("pathVideo");
        titleView = findViewById(R.id.texttitle);
        String title = getIntent().getStringExtra("filename");
        titleView.setText(title);
        playVideo(path);
        setupPlayPauseClick();
    }

    /**
     * Runs from onPrepared, so the duration is known here. The bar's range is 0 to the duration in
     * ms and its progress is the position in ms, so bar values and seek targets need no
     * conversion.
     */
    public void startProgressUpdates() {
        currentPosition = videoView.getCurrentPosition();
        duration = videoView.getDuration();
        totalTimeView.setText(formatTime(duration));
        currentTimeView.setText(formatTime(currentPosition));
        seekBar.setMax(duration);

        // A new prepare (e.g. on the way back from the background) replaces the running loop.
        final Handler handler = progressHandler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentPosition = videoView.getCurrentPosition();
                    currentTimeView.setText(formatTime(currentPosition));
                    seekBar.setProgress(currentPosition);
                    // Re-posts itself every 10 ms until the screen is destroyed. If the catch is
                    // reached, no repost is made and the updates stop.
                    handler.postDelayed(this, 10);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }, 10);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Do nothing
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lets go, since onProgressChanged does nothing during
                // the drag.
                currentPosition = seekBar.getProgress();
                videoView.seekTo(currentPosition);
            }
        });
    }

    /**
     * Despite its name, "seconds" holds milliseconds until its last assignment. For example, 3723000 gives
     * 01:02:03 and 83000 gives 01:23.
     */
    public String formatTime(long millis) {
        int seconds = (int) millis;
        int hours = seconds / (1000 * 60 * 60);
        int minutes = (seconds / (1000 * 60)) % 60;
        // Takes the remainder within the current minute, then whole seconds; the fraction is
        // dropped, so 83999 still gives 01:23.
        seconds = ((seconds % (1000 * 60)) / 1000);
        // Times under one hour leave out the hour field.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        applyWindowColors(this);
        setContentView(R.layout.activity_play_video);
        View backButton =  findViewById(R.id.btnback);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without permission the views are not set up here; the permission callback does it on a
        // grant.
        if (hasStoragePermission()) {
            initViews();
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        // videoView is null if initViews has not run, for example while the permission request is
        // pending.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            pauseButton.setImageResource(R.drawable.ic_play);
            pauseButton.setVisibility(View.VISIBLE);
            currentPosition = seekBar.getProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending progress runnable so it stops re-posting itself and no longer
        // touches the destroyed views.
        progressHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked.
        if (requestCode == 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // A denial shows a toast and does not ask again, so no video is loaded.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Toast.makeText(getApplicationContext(), "Please allow storage permission", Toast.LENGTH_LONG).show();

            } else {
                initViews();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is requested on every resume.
        RelativeLayout adContainer=findViewById(R.id.adView_crop);
        showAdaptiveBanner(adContainer);

    }
}

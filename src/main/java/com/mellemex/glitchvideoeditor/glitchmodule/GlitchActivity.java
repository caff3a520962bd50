/*
 * Opens the video passed in the "uri" extra, plays it through an ExoPlayer bound to a GL preview
 * carrying a GlitchFilter, and lets the user record timed glitch segments, pick a color filter,
 * trim the clip and choose an output ratio. A scheduled executor posts a tick every 10 ms to a
 * main-thread handler. While the video plays and no save is running, each tick clamps playback to
 * the trim range, moves the timeline cursor and sets the filter for the current time. That setting
 * comes from the held glitch (effectMode) or from the recorded segments in filterList. Pressing a
 * glitch runs onGlitchStart, which fills filterTemp as the segment in progress, and releasing it
 * runs onGlitchEnd, which may append a segment to filterList. Saving switches the ticker to
 * progress updates and hands a second GlitchFilter to VideoComposer, whose SaveCallback applies
 * the same recorded segments to each encoded frame.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ads.AdActivity;
import app.ads.AdConfig;

import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.ShareActivity;
import com.mellemex.glitchvideoeditor.newgallery.GallaryActivityNew;

import editor.CurvesPattern;
import editor.CurvesPattern2;
import editor.DefaultPattern;
import editor.FilterItem;
import editor.FilterListener;
import editor.FilterPicker;
import editor.GlitchListener;
import editor.GlitchPicker;
import editor.JitterPattern;
import editor.LineWavesPattern;
import editor.LinesPattern;
import editor.MediaItem;
import editor.TimelineCallback;
import editor.TrimPanel;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import tasks.BackgroundTask;
import utils.StoragePaths;

/**
 * Acts as the listener for the filter, ratio and glitch pickers and for the four tab views, so
 * every selection made in those panels lands in this activity.
 */
public class GlitchActivity extends AdActivity implements FilterListener, RatioListener, GlitchListener, View.OnClickListener {
    public LinearLayout topContainer;
    public GlitchTimelineView timelineView;
    public File outputDir;
    /**
     * True from startSave until SaveCallback reports completion or failure; the tick handler and
     * onBackPressed both check it.
     */
    public boolean saving;
    /**
     * Preview filter; applyEffectParams rewrites its glitch type, pattern and values on every
     * preview tick while the video plays.
     */
    public GlitchFilter glFilter;
    /**
     * Size of topContainer captured by the one-shot layout listener; stays 0 until the first
     * layout, and applyResolution resizes the preview only once it is positive.
     */
    public int measuredWidth, measuredHeight;
    public TickRunnable ticker;
    public Handler uiHandler;
    public SimpleExoPlayer player;
    /**
     * Segment being recorded while a glitch is held: onGlitchStart sets its type and start, each
     * preview tick advances its end, and onGlitchEnd sets start and end back to -1.
     */
    public FilterItem filterTemp;
    private Context context = this;
    private GPUPlayerView previewView;
    private LinearLayout tabGlitch, tabFilter, tabTrim, tabRatio;
    private ImageView iconGlitch, iconFilter, iconTrim, iconRatio;
    private TextView labelGlitch, labelFilter, labelTrim, labelRatio;
    private SimpleExoPlayer audioPlayer;
    /**
     * Playback position at the moment the last glitch was released; recordFilterSegment uses it as
     * the segment end.
     */
    private long lastTime = 0;
    /**
     * videoUri is the FileProvider content URI used for playback, metadata and composing;
     * sourceUri is the plain file URI of the same path, also passed to VideoComposer.
     */
    private Uri videoUri, sourceUri;
    private int videoWidth, videoHeight;
    private double aspectRatio;
    /**
     * Last color filter index chosen; startSave copies it into the save filter.
     */
    int filterValue = 0;
    /**
     * True between onGlitchStart and onGlitchEnd; makes preview ticks show effectType live instead
     * of looking up recorded segments.
     */
    public boolean effectMode = false;
    /**
     * True when onGlitchStart had to start playback itself, so onGlitchEnd pauses again; false
     * when the video was already playing.
     */
    private boolean wasPlaying = false;
    /**
     * Recorded segments in release order; applyFilterAtTime scans from the end, so a later segment
     * wins where two overlap.
     */
    private List<FilterItem> filterList;
    /**
     * Holds the single source clip at index 0; its trim start and end bound preview playback and
     * the range that is saved.
     */
    List<MediaItem> mediaList = new ArrayList<>();
    /**
     * Whole percent written by SaveCallback.onProgress and shown by each what=3 tick.
     */
    public int saveProgress = 0;
    /**
     * Position when the current glitch began; becomes the start of the segment recorded on
     * release.
     */
    private long playPosition = 0;
    /**
     * Output frame size; 720x720 until a ratio is applied, after which applyResolution or
     * setAspectRatio recompute it.
     */
    private int scaledWidth = 720, scaledHeight = 720;
    public int effectType = 1;
    public File externalDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
    /**
     * Factors from computeScale that shrink one axis of the source to fit the output aspect; set
     * on the preview filter and copied to the save filter.
     */
    private float scaleX, scaleY;
    private ProgressDialog progressDialog;
    /**
     * Drives the ticker; a new one is built on each onResume and shut down in onPause.
     */
    private ScheduledExecutorService executor;

    /**
     * Deletes the MediaStore row whose _data column equals the file path, tries once more if the
     * file is still on disk, and reports success only by whether the file is gone afterwards.
     */
    public static boolean deleteMediaFile(Context context, File file) {
        String[] selectionArgs = {file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUriForPath = MediaStore.Files.getContentUri("external");
        contentResolver.delete(contentUriForPath, "_data=?", selectionArgs);
        if (file.exists()) {
            contentResolver.delete(contentUriForPath, "_data=?", selectionArgs);
        }
        return !file.exists();
    }

    /**
     * Names the output after the current local time to the second, as glitch_ plus a
     * fourteen-digit yyyyMMddHHmmss stamp and .mp4.
     */
    private static String createOutputFileName() {
        return "glitch_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Without extras only the tab views are bound; the player, filters, timeline and handler are
     * created only inside the bundle branch. The ticker starts in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Colors the status and navigation bars on API 21 and above.
        applyWindowStyle(this);

        setContentView(R.layout.activity_glitch);

        // Keeps the screen on while the editor is open, including during a save.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        View saveButton = findViewById(R.id.saveButton);
        saveButton.setEnabled(true);

        Bundle bundle = getIntent().getExtras();


        // The preview view must be bound before the bundle branch below calls setVideoPlayer and
        // setGlFilter on it.
        bindPreview();
        tabGlitch = findViewById(R.id.tabglitch);
        tabFilter = findViewById(R.id.tabfilter);
        tabTrim = findViewById(R.id.tabtrim);
        tabRatio = findViewById(R.id.tabratio);
        iconGlitch = findViewById(R.id.imgglitch);
        iconFilter = findViewById(R.id.imgfilter);
        iconTrim = findViewById(R.id.imgtrim);
        iconRatio = findViewById(R.id.imgratio);
        labelGlitch = findViewById(R.id.txtglitch);
        labelFilter = findViewById(R.id.txtfilter);
        labelTrim = findViewById(R.id.txttrim);
        labelRatio = findViewById(R.id.txtratio);

        tabGlitch.setOnClickListener(this);
        tabFilter.setOnClickListener(this);
        tabTrim.setOnClickListener(this);
        tabRatio.setOnClickListener(this);


        // Glitch is the tab selected at start, so only its label is white and only its icon has no
        // tint.
        labelGlitch.setTextColor(getResources().getColor(R.color.white));
        labelFilter.setTextColor(getResources().getColor(R.color.color_text));
        labelTrim.setTextColor(getResources().getColor(R.color.color_text));
        labelRatio.setTextColor(getResources().getColor(R.color.color_text));

        iconFilter.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));
        iconTrim.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));
        iconRatio.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));

        if (bundle != null) {
            String sourcePath = bundle.getString("uri");

            if (sourcePath != null) {
                try {
                    // FileProvider throws IllegalArgumentException for a path outside its
                    // configured roots, which shows the toast and finishes.
                    videoUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", new File(sourcePath));
                    sourceUri = Uri.fromFile(new File(sourcePath));
                } catch (IllegalArgumentException ia) {
                    Toast.makeText(GlitchActivity.this, "Something went wrong!, Please try again with another video.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                Toast.makeText(GlitchActivity.this, "Something went wrong!, Please try again with another video.", Toast.LENGTH_SHORT).show();
                finish();
            }

            // The retriever supplies one decoded frame, used for the source dimensions and the
            // thumbnail, and the duration in milliseconds.
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(this, videoUri);
            } catch (Exception e) {
                Toast.makeText(GlitchActivity.this, "Something went wrong!, Please try again with another video.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            // getFrameAtTime with no arguments returns a representative frame from any position it
            // can decode.
            Bitmap frame = mediaMetadataRetriever.getFrameAtTime();

            if (frame == null) {
                Toast.makeText(GlitchActivity.this, "Something went wrong!, Please try again with another video.", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }


            // Source size is taken from the decoded frame's pixel dimensions, not from the width
            // and height metadata.
            videoWidth = frame.getWidth();
            videoHeight = frame.getHeight();


            glFilter = new GlitchFilter(this);
            // onCreate already runs on the main thread, so this runs at once and sets the initial
            // 1:1 ratio; measuredWidth is still 0, so only the scale and frame size change and the
            // preview view is not resized.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    applyResolution(AspectRatios.Ratio.r_1_1);
                }
            });


            // extractMetadata returns the duration as a string of milliseconds, parsed here for
            // the clip's end time.
            long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            try {
                mediaMetadataRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The non-cancelable dialog stays up until the background task has built the clip item
            // and thumbnail.
            progressDialog = new ProgressDialog(this);

            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait while video is getting ready.");
            progressDialog.show();

            new BackgroundTask(this) {
                @Override
                public void doInBackground() {
                    // Builds the one MediaItem for the whole clip, untrimmed from 0 to duration,
                    // with a thumbnail 50 px high from scaleBitmap.
                    mediaList.add(new MediaItem(GlitchActivity.this, UUID.randomUUID().toString()).setUri(videoUri).setStartTime(0).setOffset(0).setDuration(duration).setEndTime(duration).setThumbnail(scaleBitmap(frame)).build());

                }

                @Override
                public void onPostExecute() {
                    GlitchActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            frame.recycle();
                            progressDialog.cancel();
                        }
                    });

                }
            }.execute();

            filterList = new ArrayList<>();
            // Empty temp segment with type, start and end all 0, in the same (type, start, end)
            // order recordFilterSegment uses.
            filterTemp = new FilterItem(0, 0, 0);


            // Two players are built, but only player gets a media source; audioPlayer only
            // receives the play and pause calls made alongside it.
            player = new SimpleExoPlayer.Builder(this).build();
            audioPlayer = new SimpleExoPlayer.Builder(this).build();

            DefaultDataSourceFactory dataSource = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.mellemex.glitchvideoeditor"));

            player.prepare(new ProgressiveMediaSource.Factory(dataSource).createMediaSource(videoUri));


            timelineView = findViewById(R.id.timelineView);
            timelineView.setMediaList(mediaList);
            timelineView.setFilterUsedList(filterList);
            timelineView.setFilterUsedTemp(filterTemp);

            TimelineCallback timelineCallback = new TimelineCallback(player, null);
            timelineView.setCallback(timelineCallback);
            timelineView.setMode(GlitchTimelineView.TimelineMode.EFFECT);


            // Initial filter state: default pattern, glitch type 0 (the type applyFilterAtTime
            // sets when no segment covers the time) and color filter 0.
            glFilter.setPattern(DefaultPattern.generate());
            glFilter.setGlitchType(0);
            glFilter.setFilterIndex(0);

            previewView.setVideoPlayer(player);
            previewView.setGlFilter(glFilter);


            topContainer = findViewById(R.id.topvert);

            // Runs once after the first layout to record the space available for the preview. The
            // initial 1:1 applyResolution ran before this, so the preview is first resized on a
            // later ratio selection.
            topContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener first makes it fire only once, keeping the first
                    // measured size.
                    topContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    measuredWidth = topContainer.getMeasuredWidth();
                    measuredHeight = topContainer.getMeasuredHeight();
                }
            });


            // Opens the glitch panel, matching the tab highlighted above.
            GlitchPicker.show(this, this);


            // Must run before onResume, whose ticker sends every tick to uiHandler.
            initHandler();


            // Closes the loading dialog the gallery screen may have left open.
            if (GallaryActivityNew.loadingDialog != null && GallaryActivityNew.loadingDialog.isShowing()){
                GallaryActivityNew.loadingDialog.cancel();
            }
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The button is off for one second so a double tap cannot start two saves.
                    findViewById(R.id.saveButton).setEnabled(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.saveButton).setEnabled(true);
                        }
                    }, 1000);
                    startSave();
                }
            });

            // Tapping the preview toggles play and pause and shows the play button while paused.
            previewView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (player.isPlaying()) {
                        pausePlayers();
                        findViewById(R.id.playButton).setVisibility(View.VISIBLE);
                    } else {
                        // Past the trim end, or once playback has ended, the position is moved to 0
                        // before playing again.
                        if (player.getPlaybackState()==Player.STATE_ENDED || (player.getPlaybackState()==Player.STATE_ENDED|| player.getCurrentPosition() > (mediaList.get(0).getTrimEnd()))) {
                            player.seekTo(0);
                        }
                        playPlayers();
                    }
                }
            });

            findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    showExitDialog();
                }
            });
        }
    }


    private void bindPreview() {
        previewView = findViewById(R.id.videoPreview);
    }

    @Override
    public void onRatioSelected(AspectRatios.Ratio resolution) {
        applyResolution(resolution);
    }

    /**
     * r_ori keeps the source aspect at a height of 720 via setAspectRatio; any other ratio takes
     * its fixed size from AspectRatios. computeScale then derives the per-axis shrink, e.g. a
     * 1920x1080 source into 720x720 gives aspect 1.78 > 1, so scaleX 1 and scaleY 0.5625, and both
     * factors and sizes reach the filter and the preview.
     */
    private void applyResolution(AspectRatios.Ratio resolution) {
        if (resolution.equals(AspectRatios.Ratio.r_ori)) {
            setAspectRatio(videoWidth, videoHeight);
        } else {
            Size ratioSize = AspectRatios.getSize(resolution);
            scaledWidth = ratioSize.getWidth();
            scaledHeight = ratioSize.getHeight();
            aspectRatio = (double) scaledWidth / (double) scaledHeight;
        }
        Size videoSize = new Size(videoWidth, videoHeight);
        Size scaledSize = new Size(scaledWidth, scaledHeight);

        computeScale(videoSize, scaledSize);

        System.out.println("AAS SCALE NYA" + videoSize.getWidth() + ":" + videoSize.getHeight() + " / " + scaledSize.getWidth() + ":" + scaledSize.getHeight() + " / " + scaleX + ":" + scaleY);
        glFilter.setScaleX(scaleX);
        glFilter.setScaleY(scaleY);
        previewView.onFrameSizeChanged(
                videoSize,
                scaledSize
        );

        // The preview is resized only after topContainer has been measured.
        if (this.measuredWidth > 0) {
            resizePreview(this.measuredWidth, this.measuredHeight);
        }
    }

    /**
     * Pauses playback and asks for confirmation; confirming increments the shared ad counter and
     * finishes, cancelling only dismisses and leaves playback paused.
     */
    private void showExitDialog() {
        pausePlayers();
        Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.exitdialog);
        Button yes = dialog.findViewById(R.id.btn_confirm);
        Button no = dialog.findViewById(R.id.btn_cancel);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdConfig.adShowCount++;
                GlitchActivity.this.finish();
            }
        });
        dialog.show();
    }

    /**
     * what=1 is a preview tick: keep the position inside the trim range, move the timeline cursor
     * and apply effects. what=3 is a save tick. The ticker's tick type picks which one is sent.
     */
    private void initHandler() {
        uiHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                int what = msg.what;
                // player is null when onCreate had no extras, so preview ticks then do nothing.
                if (player != null && what == 1) {
                    if (!saving && player.isPlaying()) {
                        // Keeps playback inside the trim range: jumps forward to the trim start,
                        // and pauses and shows the play button once past the trim end.
                        if (player.getCurrentPosition() < mediaList.get(0).getTrimStart()) {
                            player.seekTo(mediaList.get(0).getTrimStart());
                        }
                        if (player.getCurrentPosition() > (mediaList.get(0).getTrimEnd())) {
                            pausePlayers();
                            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
                        }

                        // The same content position drives the cursor and the effect time, so the
                        // timeline and the picture agree.
                        timelineView.setCurrentTime(player.getContentPosition());
                        // While a glitch is held the live effect is drawn and the temp segment's
                        // end follows playback; otherwise the recorded segments decide the look.
                        if (effectMode) {
                            applyEffectParams(glFilter, effectType, player.getContentPosition());
                            filterTemp.setEnd(player.getContentPosition());
                        } else {
                            applyFilterAtTime(glFilter, player.getContentPosition());
                        }
                    }
                }
                // The first save tick after saving clears hides the overlay and switches the
                // ticker back to preview ticks; the visibility check makes this happen only once.
                if (msg.what == 3) {
                    if (!saving) {
                        if (findViewById(R.id.saveLoadingView).getVisibility() == View.VISIBLE) {
                            findViewById(R.id.saveLoadingView).setVisibility(View.GONE);
                            ticker.setTickType(1);
                        }
                    }

                    if (saving) {
                        ((TextView) findViewById(R.id.progressText)).setText(saveProgress + "%");
                        ((ProgressBar) findViewById(R.id.progressBarSave)).setProgress(saveProgress);
                    }
                }
                // The timeline is redrawn on every tick of either type.
                timelineView.invalidate();
                super.handleMessage(msg);
            }
        };
    }


    private void applyWindowStyle(@NonNull Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }


    /**
     * The preview filter changes at once; the value is also kept so startSave can give the save
     * filter the same index.
     */
    @Override
    public void onFilterSelected(int value) {
        glFilter.setFilterIndex(value);
        filterValue = value;
    }

    /**
     * Ends the held glitch: records a segment from playPosition to the release position when speed
     * is below 5, pauses again if onGlitchStart had started playback, and clears the live state so
     * ticks fall back to recorded segments.
     */
    @Override
    public void onGlitchEnd(int glitchId, float speed) {
        // Read before any pause so the segment ends at the release position.
        lastTime = player.getCurrentPosition();
        if (speed < 5) {
            recordFilterSegment();
        }
        if (wasPlaying) {
            pausePlayers();
            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        }
        effectType = 0;
        effectMode = false;
        filterTemp.setType(0);
        filterTemp.setStart(-1);
        filterTemp.setEnd(-1);
    }


    /**
     * Resets all four tabs to the unselected color, then highlights the tapped one and opens its
     * panel; the timeline is in TRIM mode only for the trim tab and in EFFECT mode otherwise, and
     * textView2 shows only for the glitch tab.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        labelGlitch.setTextColor(this.getResources().getColor(R.color.color_text));
        labelFilter.setTextColor(this.getResources().getColor(R.color.color_text));
        labelTrim.setTextColor(this.getResources().getColor(R.color.color_text));
        labelRatio.setTextColor(this.getResources().getColor(R.color.color_text));

        iconGlitch.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));
        iconTrim.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));
        iconRatio.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));
        iconFilter.setColorFilter(ContextCompat.getColor(GlitchActivity.this, R.color.color_text));
        if (id == R.id.tabglitch) {
            GlitchPicker.show(this, this);
            timelineView.setMode(GlitchTimelineView.TimelineMode.EFFECT);
            findViewById(R.id.textView2).setVisibility(View.VISIBLE);
            labelGlitch.setTextColor(this.getResources().getColor(R.color.white));
            iconGlitch.clearColorFilter();
        } else if (id == R.id.tabfilter) {
            FilterPicker.show(this, this);
            timelineView.setMode(GlitchTimelineView.TimelineMode.EFFECT);
            findViewById(R.id.textView2).setVisibility(View.GONE);
            labelFilter.setTextColor(this.getResources().getColor(R.color.white));
            iconFilter.clearColorFilter();
        } else if (id == R.id.tabtrim) {
            TrimPanel.show(this);
            timelineView.setMode(GlitchTimelineView.TimelineMode.TRIM);
            findViewById(R.id.textView2).setVisibility(View.GONE);
            labelTrim.setTextColor(this.getResources().getColor(R.color.white));
            iconTrim.clearColorFilter();
        } else if (id== R.id.tabratio) {
            RatioPicker.show(this, this);
            timelineView.setMode(GlitchTimelineView.TimelineMode.EFFECT);
            findViewById(R.id.textView2).setVisibility(View.GONE);
            labelRatio.setTextColor(this.getResources().getColor(R.color.white));
            iconRatio.clearColorFilter();
        }
    }

    /**
     * Clearing executor lets startTicker build a fresh one; after a pause its null check would
     * otherwise return early.
     */
    @Override
    public void onResume() {
        super.onResume();
        RelativeLayout adContainer = findViewById(R.id.adView_crop);
        showAdaptiveBanner(adContainer);
        previewView.onResume();
        executor = null;
        startTicker();
    }

    /**
     * Stops the ticks and pauses playback so nothing advances while the activity is in the
     * background.
     */
    @Override
    public void onPause() {
        super.onPause();
        previewView.onPause();
        executor.shutdown();
        if (player.isPlaying()) {
            pausePlayers();
            findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The players exist only when onCreate had a video to open.
        if (player != null) {
            player.release();
            audioPlayer.release();
        }
    }

    /**
     * Back is ignored during a save; otherwise the exit dialog asks first.
     */
    @Override
    public void onBackPressed() {
        if (!saving) {
            showExitDialog();
        }
    }

    /**
     * Fixes the height at 720 and derives the width from the given aspect, truncated; e.g.
     * 1080x1920 gives aspect 0.5625 and width 405, and a square source gives 720.
     */
    public void setAspectRatio(int width, int height) {
        scaledHeight = 720;
        aspectRatio = (double) width / (double) height;
        scaledWidth = (int) (aspectRatio * scaledHeight);
    }

    /**
     * For portrait output (scaledWidth < scaledHeight) the view height is set to the container
     * width and the width to aspect times that; otherwise the view takes the container width and
     * height width / aspect, e.g. 1080 wide at 1920:1080 gives 1080x607.
     */
    private void resizePreview(Integer width, int height) {
        GLSurfaceView view = findViewById(R.id.videoPreview);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (scaledWidth < scaledHeight) {
            params.width = (int) (aspectRatio * width);
            params.height = width;
        } else {
            params.height = (int) (width / aspectRatio);
            params.width = width;
        }
        view.setLayoutParams(params);
    }

    /**
     * Returns a scaled copy and recycles the input, so the caller must not draw the original
     * afterwards. E.g. 1920x1080: the target width is (int)(50 x 1.78) = 88, so the copy is 88x50;
     * truncating the width first keeps the result a whole pixel size.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        float widthF = bWidth;
        float heightF = bHeight;
        Matrix matrix = new Matrix();
        // scales the thumbnail to a height of 50 px, keeping the aspect ratio
        matrix.postScale((int) (50.0f * (widthF / heightF)) / widthF, 50.0f / heightF);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bWidth, bHeight, matrix, false);
        bitmap.recycle();
        return createBitmap;
    }

    /**
     * Pauses, covers the screen with a 0% progress overlay, switches saving and the ticker to save
     * mode, then composes the trimmed range at the output size into a time-stamped file in
     * StoragePaths.saveFolder. A separate GlitchFilter is used for encoding, given the preview's
     * scale and color index, and SaveCallback sets its glitch values for each frame.
     */
    public void startSave() {
        System.gc();
        pausePlayers();
        findViewById(R.id.playButton).setVisibility(View.VISIBLE);
        findViewById(R.id.saveLoadingView).setVisibility(View.VISIBLE);
        // The overlay takes taps so the editor underneath cannot be used during a save; each tap
        // only shows a wait toast.
        findViewById(R.id.saveLoadingView).setClickable(true);
        findViewById(R.id.saveLoadingView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(GlitchActivity.this, "Please wait...", Toast.LENGTH_SHORT).show();
            }
        });
        ((TextView) findViewById(R.id.progressText)).setText("0%");
        ((ProgressBar) findViewById(R.id.progressBarSave)).setProgress(0);
        saving = true;
        // Ticks now update save progress. saving stays true until SaveCallback.onCompleted or onFailed, and
        // while it is true what=1 ticks do nothing.
        ticker.setTickType(3);


        outputDir = new File(externalDir, getString(R.string.app_name));
        File saveDir = new File(String.valueOf(StoragePaths.saveFolder));
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        File outputFile = new File(StoragePaths.saveFolder, createOutputFileName());
        GlitchFilter saveFilter = new GlitchFilter(this);
        saveFilter.setScaleX(scaleX);
        saveFilter.setScaleY(scaleY);
        saveFilter.setGlitchType(1);
        saveFilter.setFilterIndex(filterValue);
        VideoComposer video = new VideoComposer(videoUri, outputFile.getAbsolutePath(), this, sourceUri);
        // The trim bounds come from the same clip item that limits preview playback, so the saved
        // range matches what was previewed.
        video.size(scaledWidth, scaledHeight)
                .fillMode(FillMode.NOSCALE)
                .rotation(Rotation.NORMAL)
                .filter(saveFilter)
                .trim(mediaList.get(0).getTrimStart(), mediaList.get(0).getTrimEnd())
                .listener(new SaveCallback(this, outputFile, saveFilter))
                .start();
    }

    // posts a tick to the UI handler every 10 ms
    private void startTicker() {
        // Guards against running two executors that would both post ticks.
        if (this.executor != null) {
            Log.e(getClass().getSimpleName(), "Another executor is still active");
            return;
        }

        executor = Executors.newSingleThreadScheduledExecutor();
        // The ticker is reused across restarts, so the tick type it holds survives pause and
        // resume.
        if (ticker == null) {
            ticker = new TickRunnable(1);
        }
        // First tick after 10 ms, then one every 10 ms until the executor is shut down.
        executor.scheduleAtFixedRate(ticker, 10L, 10L, TimeUnit.MILLISECONDS);
    }

    /**
     * Both players are paused together; only player supplies the picture and the positions.
     */
    public void pausePlayers() {
        player.setPlayWhenReady(false);
        audioPlayer.setPlayWhenReady(false);
    }

    public void playPlayers() {

        findViewById(R.id.playButton).setVisibility(View.GONE);
        player.setPlayWhenReady(true);
        audioPlayer.setPlayWhenReady(true);
    }

    /**
     * Leaves the axis that already fits at 1 and shrinks the other by the ratio of the aspects;
     * equal aspects leave both at 1. E.g. a 1080x1920 source into 720x720: input aspect 0.5625 <
     * 1, so scaleX = 0.5625 and scaleY = 1.
     */
    public void computeScale(Size videoSize, Size outputSize) {
        scaleX = 1.0f;
        scaleY = 1.0f;
        double outputWidth = outputSize.getWidth();
        double outputHeight = outputSize.getHeight();
        double outputAspect = outputWidth / outputHeight;
        double inputWidth = videoSize.getWidth();
        double inputHeight = videoSize.getHeight();
        double inputAspect = inputWidth / inputHeight;
        if (inputAspect > outputAspect) {
            scaleX = 1.0f;
            scaleY = (float) (outputAspect / inputAspect);
        }
        if (outputAspect > inputAspect) {
            scaleY = 1.0f;
            scaleX = (float) (inputAspect / outputAspect);
        }
    }

    /**
     * ShareActivity receives the full path of the saved video and its bare file name.
     */
    final Intent createShareIntent(String path, File file) {
        Intent intent = new Intent(GlitchActivity.this, ShareActivity.class);
        intent.putExtra("pathVideo", path);
        intent.putExtra("filename", file.getName());
        return intent;
    }


    /**
     * Runs on the executor thread and hands its tickType to the main-thread handler as message
     * what: 1 for preview, 3 for save.
     */
    private class TickRunnable implements Runnable {
        int tickType = 1;

        TickRunnable(int tickType) {
            this.tickType = tickType;
        }

        public void setTickType(int tickType) {
            this.tickType = tickType;
        }

        public void run() {
            GlitchActivity.this.uiHandler.sendEmptyMessage(this.tickType);
        }
    }

    /**
     * Appends a segment of the held effect from playPosition to lastTime, so onGlitchEnd must set
     * lastTime first; segments are never merged or removed here.
     */
    public void recordFilterSegment() {
        FilterItem filterItem = new FilterItem(effectType, playPosition, lastTime);
        filterList.add(filterItem);
    }

    /**
     * If nothing is playing, playback is started first (from the trim start once playback has ended) so
     * the effect is recorded over moving time.
     */
    @Override
    public void onGlitchStart(int glitchId) {
        if (!player.isPlaying()) {
            if (player.getPlaybackState()==Player.STATE_ENDED){
                player.seekTo(mediaList.get(0).getTrimStart());
            }
            playPlayers();
            wasPlaying = true;
        } else {
            wasPlaying = false;
        }
        // Taken after any seek above, so the segment starts where playback actually resumed.
        playPosition = player.getCurrentPosition();
        effectType = glitchId;
        effectMode = true;
        filterTemp.setType(glitchId);
        filterTemp.setStart(playPosition);
        filterTemp.setEnd(playPosition);
    }


    /**
     * Resets the glitch type to 0, then applies the newest segment whose open range (start, end)
     * contains timeMs; a time equal to either bound matches nothing. E.g. segments 1000-3000 then
     * 2000-2500: at 2200 the second applies, at 2600 the first, at 3000 neither. With no match
     * only the type is reset; values and pattern from earlier calls stay on the filter.
     */
    public void applyFilterAtTime(GlitchFilter filter, long timeMs) {
        filter.setGlitchType(0);
        for (int i = filterList.size() - 1; i >= 0; --i) {
            FilterItem segment = filterList.get(i);
            if (timeMs <= segment.getStartTime()) {
                continue;
            }
            if (timeMs >= segment.getEndTime()) {
                continue;
            }
            applyEffectParams(filter, segment.getType(), timeMs);
            break;
        }
    }

    /**
     * Maps an effect id and a time in ms to filter settings. Each known branch sets a glitch type;
     * the _2 variants of JITTER, VHS and HBEAT reuse the base type. Most branches derive their
     * values from timeMs modulo a period, so the look cycles with playback. Unknown ids only zero
     * the two values and leave type and pattern as they were.
     */
    public void applyEffectParams(GlitchFilter filter, int effectType, long timeMs) {

        filter.setPrimaryValue(0.0f);
        filter.setSecondaryValue(0.0f);
        if (effectType == GlitchType.JITTER.getId()) {
            filter.setGlitchType(GlitchType.JITTER.getId());
            // A new jitter pattern is generated only when the time falls in the first 10 ms of
            // each 20 ms period.
            long mT = timeMs % 20;
            if (mT < 10) {
                filter.setPattern(JitterPattern.generate());
            }
        } else if (effectType == GlitchType.JITTER_2.getId()) {
            filter.setGlitchType(GlitchType.JITTER.getId());
            // Re-patterns only in the first 10 ms of every 50 ms, and the primary value ramps from
            // 0 toward 1 each second, e.g. 1250 ms gives 0.25.
            long mT = timeMs % 50;
            if (mT < 10) {
                filter.setPattern(JitterPattern.generate());
            }
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
        } else if (effectType == GlitchType.LINES.getId()) {
            filter.setGlitchType(GlitchType.LINES.getId());
            filter.setPattern(LinesPattern.generate());
            // A fresh lines pattern each call; the primary value ramps only from 0 to just under
            // 0.1 each second.
            filter.setPrimaryValue((timeMs % 1000) / 10000f);
        } else if (effectType == GlitchType.LINE_WAVES.getId()) {
            filter.setGlitchType(GlitchType.LINE_WAVES.getId());
            filter.setPattern(LineWavesPattern.generate());
            // Two ramps, primary over 3 s and secondary over 0.5 s; e.g. at 3700 ms primary is
            // 700/3000 ≈ 0.233 and secondary 200/500 = 0.4.
            filter.setPrimaryValue((timeMs % 3000) / 3000f);
            filter.setSecondaryValue((timeMs % 500) / 500f);
        } else if (effectType == GlitchType.VHS.getId()) {
            filter.setGlitchType(GlitchType.VHS.getId());
            filter.setPrimaryValue((timeMs % 3000) / 3000f);
        } else if (effectType == GlitchType.VHS_2.getId()) {
            filter.setGlitchType(GlitchType.VHS.getId());
            filter.setPrimaryValue((timeMs % 3000) / 3000f);
            // During the first 30 ms of every 60 ms the type is overwritten with 100, so the type
            // alternates between VHS and 100.
            long mT = timeMs % 60;
            if (mT < 30) {
                filter.setGlitchType(100);
            }
        } else if (effectType == GlitchType.SOUL.getId()) {
            filter.setGlitchType(GlitchType.SOUL.getId());
            // beat ramps from 0 toward 1 each 500 ms, taking the primary value from 1 toward 1.5
            // and the secondary from 0.25 toward 0; e.g. at 250 ms they are 1.25 and 0.125.
            float beat = (timeMs % 500) / 500f;
            filter.setPrimaryValue(1 + (beat / 2f));
            filter.setSecondaryValue((1 - beat) / 4f);
        } else if (effectType == GlitchType.HBEAT.getId()) {
            filter.setGlitchType(GlitchType.HBEAT.getId());
            // beat is a triangle wave, 0.5 at the start of each 500 ms, 0 at 250 ms and back
            // toward 0.5, so the primary value swings between 1.05 and 1.
            float beat = (Math.abs((timeMs % 500) - 250)) / 500f;
            filter.setPrimaryValue(1 + (beat / 10f));
            // 1.05 to 1
            filter.setSecondaryValue(1 + (Math.abs(0.5f - beat) / 10f));
        } else if (effectType == GlitchType.HBEAT_2.getId()) {
            filter.setGlitchType(GlitchType.HBEAT.getId());
            // Within each second, for mT below 250 the shift is abs(125 - mT) (125 at 0, 0 at 125,
            // 125 at 250). For mT 251 to 499 it is the negative of that (-126 to -374), and at
            // exactly 250 and from 500 on it is 0. E.g. mT 0 gives beat 1, primary 1.1 and
            // secondary 1.05.
            long mT = timeMs % 1000;
            long sub = mT - 250;
            long shift = 0;
            if (sub < 0)
                shift = Math.abs(125 - mT);
            else if (sub > 0 && mT < 500)
                shift = -1 * Math.abs(125 - mT);
            float beat = shift / 125f;
            filter.setPrimaryValue(1 + (beat / 10f));
            filter.setSecondaryValue(1 + (Math.abs(0.5f - beat) / 10f));
        } else if (effectType == GlitchType.CURVES.getId()) {
            filter.setGlitchType(GlitchType.CURVES.getId());
            filter.setPattern(CurvesPattern.generate());
            // wave ramps from 0 toward 1 each second and drives both values; e.g. 1400 ms gives
            // 0.4.
            float wave = (timeMs % 1000) / 1000f;
            filter.setPrimaryValue(wave);
            filter.setSecondaryValue(wave);
        } else if (effectType == GlitchType.CURVES_2.getId()) {
            filter.setGlitchType(GlitchType.CURVES_2.getId());
            filter.setPattern(CurvesPattern2.generate());
            float wave = (timeMs % 1000) / 1000f;
            filter.setPrimaryValue(wave);
            filter.setSecondaryValue(wave);
        } else if (effectType == GlitchType.WHITES.getId()) {
            filter.setGlitchType(GlitchType.WHITES.getId());
            filter.setPattern(DefaultPattern.generate());
            // The random value is drawn anew on each call, so the effect changes on every tick or
            // encoded frame.
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
            filter.setSecondaryValue(0.1f);
            // 0~1
            filter.setRandomValue((float) Math.random());
        } else if (effectType == GlitchType.WHITES_2.getId()) {
            filter.setGlitchType(GlitchType.WHITES_2.getId());
            filter.setPattern(DefaultPattern.generate());
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
            filter.setSecondaryValue(0.1f);
            // 0~1
            filter.setRandomValue((float) Math.random());
        } else if (effectType == GlitchType.SHAKE.getId()) {
            filter.setGlitchType(GlitchType.SHAKE.getId());
            filter.setPattern(DefaultPattern.generate());
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
            filter.setSecondaryValue(0.1f);
            // -0.1~0.1
            filter.setRandomValue(((float) Math.random() * 0.2f) - 0.1f);
        } else if (effectType == GlitchType.SHAKE_2.getId()) {
            filter.setGlitchType(GlitchType.SHAKE_2.getId());
            filter.setPattern(DefaultPattern.generate());
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
            filter.setSecondaryValue(0.1f);
            // -0.1~0.1
            filter.setRandomValue(((float) Math.random() * 0.2f) - 0.1f);
        } else if (effectType == GlitchType.OLD_CINEMA.getId()) {
            filter.setGlitchType(GlitchType.OLD_CINEMA.getId());
            filter.setPattern(DefaultPattern.generate());
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
            filter.setSecondaryValue(0.1f);
            // -0.1~0.1
            filter.setRandomValue(((float) Math.random() * 0.2f) - 0.1f);
        } else if (effectType == GlitchType.OLD_CINEMA_2.getId()) {
            filter.setGlitchType(GlitchType.OLD_CINEMA_2.getId());
            filter.setPattern(DefaultPattern.generate());
            filter.setPrimaryValue((timeMs % 1000) / 1000f);
            filter.setSecondaryValue(0.1f);
            // -0.1~0.1
            filter.setRandomValue(((float) Math.random() * 0.2f) - 0.1f);
        } else if (effectType == GlitchType.LEAK.getId()) {
            filter.setGlitchType(GlitchType.LEAK.getId());
            // Triangle over 4 s: rises from 0 to 1 over the first 2 s and falls back over the next
            // 2; e.g. 3000 ms gives (4000 - 3000) / 2000 = 0.5.
            long mT = timeMs % 4000;
            filter.setPrimaryValue((mT < 2000 ? mT : 4000 - mT) / 2000f);
        } else if (effectType == GlitchType.LEAK_2.getId()) {
            filter.setGlitchType(GlitchType.LEAK_2.getId());
            long mT = timeMs % 4000;
            filter.setPrimaryValue((mT < 2000 ? mT : 4000 - mT) / 2000f);
        }
    }

}

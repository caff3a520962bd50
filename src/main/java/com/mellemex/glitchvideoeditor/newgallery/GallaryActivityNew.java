/*
 * Shows the device's videos as a horizontal strip of folders above a list of videos, and sends a
 * picked video to GlitchActivity. onCreate empties the private images directory, then runs
 * loadFolders in a BackgroundTask. loadFolders queries MediaQueries once per bucket to fill
 * folders with an optional "All Videos" entry plus one entry per bucket; onPostExecute then builds
 * the folder adapter and lists every video from loadAllVideos. A folder click either reloads all
 * videos on the main thread or runs queryFolderVideos through loadFolderVideos, and a video click
 * shows the shared loading dialog, which onResume cancels.
 */
package com.mellemex.glitchvideoeditor.newgallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.R;
import com.mellemex.glitchvideoeditor.glitchmodule.GlitchActivity;

import app.media.SizedImageLoader;
import app.media.MediaItem;
import app.media.MediaSource;
import app.media.ImageLoader;
import media.FolderAdapter;
import media.VideoItem;
import app.media.MediaQueries;
import app.media.AlbumItem;
import app.media.ImageAdapter;
import app.media.StorageUtils;

import tasks.BackgroundTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdActivity;

/**
 * Acts as the click listener for both adapters: FolderAdapter reports a position into folders, and
 * ImageAdapter reports a string that onItemClick treats as a file path.
 */
public class GallaryActivityNew extends AdActivity implements FolderAdapter.OnFolderClickListener, ImageAdapter.OnItemClickListener {


    RecyclerView folderRecyclerView;
    RecyclerView videoRecyclerView;

    /**
     * Backs the folder adapter and is indexed by the clicked position in onFolderClick;
     * loadFolders appends the "All Videos" entry first when any video exists, then buckets in
     * HashMap iteration order, which is unspecified.
     */
    public ArrayList<AlbumItem> folders = new ArrayList<>();
    /**
     * Within one loadFolders run these four lists are filled in step, so index i in folderLabels,
     * folderIds, firstItemPaths and folderVideoCounts describes the same bucket.
     */
    private ArrayList<String> folderLabels = new ArrayList<>();
    private ArrayList<String> folderIds = new ArrayList<>();
    private ArrayList<String> firstItemPaths = new ArrayList<>();
    private ArrayList<String> folderVideoCounts = new ArrayList<>();
    private FolderAdapter folderAdapter;
    private ImageAdapter videoAdapter;
    /**
     * Video list of the last folder opened; loadAllVideos and queryFolderVideos replace it, and it
     * backs the video adapter built on folder clicks.
     */
    private ArrayList<AlbumItem> currentVideos;
    private ArrayList<AlbumItem> allVideos = new ArrayList<>();


    /**
     * Bucket query from loadFolders; its getMetadata map, bucket id to display name, decides which
     * folders are listed.
     */
    private MediaSource bucketCursor;

    // Sorts newest first
    private static final Comparator<VideoItem> NEWEST_FIRST = new Comparator<VideoItem>() {
        // Orders by date added, descending: for added values 200 and 100 it returns -1, so the
        // item added at 200 comes first; equal values return 0.
        public int compare(VideoItem first, VideoItem second) {
            long firstAdded = first.entry.getDateAdded();
            long secondAdded = second.entry.getDateAdded();
            if (firstAdded > secondAdded) {
                return -1;
            }
            return firstAdded == secondAdded ? 0 : 1;
        }
    };
    /**
     * Static, so each onCreate replaces it; onItemClick shows it and either cancels it at once for
     * a rejected file or leaves it for onResume to cancel.
     */
    public static ProgressDialog loadingDialog;
    /**
     * Loader sized to one grid item, created by initThumbnailLoader at the start of each
     * loadFolders.
     */
    private SizedImageLoader thumbnailLoader;

    /**
     * App-private "images" directory, emptied on every onCreate.
     */
    private File imagesDir;

    private TextView loadingText;
    /**
     * Collects a VideoItem for every video that queryFolderVideos accepts, across all folder
     * queries.
     */
    private ArrayList<VideoItem> videoItems = new ArrayList<>();

    /**
     * Queries the MediaStore video table directly for each file path and bucket name, on the
     * calling thread, and wraps every non-GIF row in an AlbumItem named by its bucket; a null
     * cursor yields an empty list.
     */
    private ArrayList<AlbumItem> loadAllVideos(Activity videoAlbumActivity) {
        ArrayList<AlbumItem> arrayList = new ArrayList<>();
        Cursor cursor = videoAlbumActivity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name"}, null, null, null);
        if (cursor != null) {
            int pathColumnIndex = cursor.getColumnIndexOrThrow("_data");
            int bucketColumnIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
            while (cursor.moveToNext()) {
                String videoPath = cursor.getString(pathColumnIndex);
                String bucketName = cursor.getString(bucketColumnIndex);
                Log.e("logtag", "getAllShownImagesPath: ddddddddd " + bucketName);
                // The test matches ".gif" anywhere in the path, so "/clips.gifs/a.mp4" is dropped
                // as well as "a.gif".
                if (!videoPath.contains(".gif")) {
                    arrayList.add(new AlbumItem(videoPath, true, bucketName, true, "09090"));
                }
            }
            cursor.close();
        }
        return arrayList;
    }

    /**
     * Queries the bucket in a BackgroundTask, then swaps in a new video adapter; a bucket with no
     * accepted videos leaves the previous list on screen.
     */
    private void loadFolderVideos(final String folderId) {
        new BackgroundTask(this) {


            public void doInBackground() {
                GallaryActivityNew.this.currentVideos = GallaryActivityNew.this.queryFolderVideos(folderId);
            }

            public void onPostExecute() {
                if (GallaryActivityNew.this.currentVideos.size() < 1) {
                    return;
                }
                GallaryActivityNew.this.videoAdapter = new ImageAdapter(GallaryActivityNew.this.currentVideos, GallaryActivityNew.this);
                GallaryActivityNew.this.videoAdapter.setOnItemClickListener(GallaryActivityNew.this);
                GallaryActivityNew.this.videoRecyclerView.setAdapter(GallaryActivityNew.this.videoAdapter);
                GallaryActivityNew.this.videoRecyclerView.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    /**
     * Builds the thumbnail loader: a cache named "video_thumbnails" with its memory share set to
     * 0.050f, decoding at the grid item's width and height from dimens, with no placeholder image.
     */
    private void initThumbnailLoader() {
        ImageLoader.CacheParams cacheParams = new ImageLoader.CacheParams(getApplicationContext(), "video_thumbnails");
        cacheParams.setMemoryCachePercent(0.050f);
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height);
        this.thumbnailLoader = new SizedImageLoader(getApplicationContext(), itemWidth, itemHeight);
        this.thumbnailLoader.setPlaceholder(null);
        this.thumbnailLoader.load(getApplicationContext(), cacheParams);
    }


    /**
     * Colours the status bar black and the navigation bar with navigationcolor; on API levels
     * below 21 the window is left untouched.
     */
    private void applySystemBarColors(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag, the status and navigation bar colours set below have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    /**
     * Carries the picked path to GlitchActivity as the "uri" extra; onItemClick treats that value
     * as a file path, not a content URI.
     */
    private Intent createGlitchIntent(String videoPath) {
        Intent intent = new Intent(GallaryActivityNew.this, GlitchActivity.class);
        intent.putExtra("uri", videoPath);
        return intent;
    }

    /**
     * Called from onCreate's BackgroundTask. One query supplies the bucket map, and a second
     * identical query checks whether any video exists and gives the first item for the "All
     * Videos" entry. Each bucket id then gets its own filtered query for its first item and count,
     * closed after use.
     */
    public void loadFolders() {
        initThumbnailLoader();
        MediaQueries.Query query = MediaQueries.createQuery(StorageUtils.isStorageAvailable(false), true);
        bucketCursor = MediaQueries.queryVideos(getApplicationContext().getContentResolver(), query);
        HashMap<String, String> buckets = bucketCursor.getMetadata();
        this.folderLabels.clear();
        this.folderIds.clear();

        MediaSource allVideosSource = MediaQueries.queryVideos(getApplicationContext().getContentResolver(), query);
        // With no video at all "All Videos" is left out, so the screen says "No Videos".
        if (allVideosSource.getCount() > 0) {
            // The first item is turned into text by string concatenation and passed as the entry's
            // path.
            folders.add(new AlbumItem(allVideosSource.getItem(0) + "", true, "All Videos", false, "9999"));
        }
        allVideosSource.close();

        for (Map.Entry<String, String> entry : buckets.entrySet()) {
            String key = entry.getKey();

            // Entries with a null bucket id are skipped.
            if (key == null) {
                continue;
            }
            MediaQueries.Query folderQuery = MediaQueries.createQuery(StorageUtils.isStorageAvailable(false), true);
            folderQuery.bucketId = key;
            MediaSource folderSource = MediaQueries.queryVideos(getApplicationContext().getContentResolver(), folderQuery);
            // A missing name and the literal text "null" both get the label "0"; for example, a
            // map entry "42" to "null" adds folder id "42" labelled "0".
            if (buckets.get(key) != null) {
                if (buckets.get(key).equals("null")) {
                    Log.e("logtag", "getPhotoList: sasasasasasasas ");
                    folderIds.add(key);
                    folderLabels.add("0");
                    firstItemPaths.add(folderSource.getItem(0) + "");
                    folderVideoCounts.add(folderSource.getCount() + "");
                    folders.add(new AlbumItem(folderSource.getItem(0) + "", true, "0", false, key));

                } else {
                    folderIds.add(key);
                    folderLabels.add(buckets.get(key));
                    firstItemPaths.add(folderSource.getItem(0) + "");
                    folderVideoCounts.add(folderSource.getCount() + "");
                    folders.add(new AlbumItem(folderSource.getItem(0) + "", true, buckets.get(key), false, key));
                }

            } else {
                folderIds.add(key);
                folderLabels.add("0");
                firstItemPaths.add(folderSource.getItem(0) + "");
                folderVideoCounts.add(folderSource.getCount() + "");
                folders.add(new AlbumItem(folderSource.getItem(0) + "", true, "0", false, key));
            }
            folderSource.close();
        }
    }

    /**
     * Lists one bucket's videos for loadFolderVideos. Null items, non-video items and paths
     * containing ".gif" are skipped; each kept item is added to videoItems and returned as an
     * AlbumItem named by its title. The source is closed in finally even if reading throws.
     */
    public ArrayList<AlbumItem> queryFolderVideos(String bucketId) {
        ArrayList<AlbumItem> arrayList = new ArrayList<>();
        MediaQueries.Query query = MediaQueries.createQuery(StorageUtils.isStorageAvailable(false), true);
        query.bucketId = bucketId;
        MediaSource folderSource = MediaQueries.queryVideos(getContentResolver(), query);
        try {
            for (int i = 0; i < folderSource.getCount(); i++) {
                MediaItem item = folderSource.getItem(i);
                if (item != null) {
                    VideoItem videoItem = new VideoItem(item);
                    if (item.isVideo() && !videoItem.entry.getPath().contains(".gif")) {
                        videoItems.add(videoItem);
                        arrayList.add(new AlbumItem(videoItem.entry.getPath(), true, videoItem.entry.getTitle(), true, bucketId));
                    }
                }
                // Checked under the activity's lock once per item; the loop stops early if
                // getApplicationContext returns null, returning what was gathered so far.
                synchronized (this) {
                    if (getApplicationContext() == null) {
                        break;
                    }
                }
            }
        } finally {
            folderSource.close();
        }
        return arrayList;
    }

    @Override
    public void onItemClick(String videoUrl) {
        loadingDialog.show();
        if (new File(videoUrl).length() / 1024 > 100) {
            showAdThenStartActivity(createGlitchIntent(videoUrl));
        } else {
            Toast.makeText(this, "Invalid Video", Toast.LENGTH_SHORT).show();
            loadingDialog.cancel();
        }

    }

    @Override
    public void onFolderClick(int position) {

        if (folders.get(position).name != null) {
            if (folders.get(position).name.equals("All Videos")) {

                currentVideos = loadAllVideos(GallaryActivityNew.this);

                videoAdapter = new ImageAdapter(currentVideos, GallaryActivityNew.this);

                videoAdapter.setOnItemClickListener(GallaryActivityNew.this);

                videoRecyclerView.setAdapter(videoAdapter);
                videoRecyclerView.setVisibility(View.VISIBLE);
            } else {
                loadFolderVideos(folders.get(position).bucketId);


            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySystemBarColors(this);
        setContentView(R.layout.activity_gallary1);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage("Please wait while video loading.");


        loadingText = findViewById(R.id.tvLoading);




        findViewById(R.id.img_back).setOnClickListener(view -> onBackPressed());

        // getDir creates the directory if needed, and every file listed directly inside it is then
        // deleted.
        imagesDir = getDir("images", MODE_PRIVATE);
        this.imagesDir.mkdirs();

        String[] fileNames = imagesDir.list();

        if (this.imagesDir.exists()) {
            int length = fileNames.length;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    new File(this.imagesDir, fileNames[i]).delete();
                }
            }
        }

        // Deleting a directory succeeds only when it is empty, and in that case it is made again;
        // if deletion fails, the directory stays in place.
        if (this.imagesDir.delete()) {
            this.imagesDir.mkdirs();
        }


        this.folderRecyclerView = findViewById(R.id.recyclerView);
        this.videoRecyclerView = findViewById(R.id.recyclerView1);
        this.folderIds = new ArrayList<>();
        this.folderLabels = new ArrayList<>();
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("Loading Videos...");

        // After one second, if folders already has entries and the loading text is still visible,
        // the text fades in again. The message changes whenever folders is non-empty, even after
        // the text has been hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (folders.size() > 0) {
                    if (loadingText.getVisibility() == View.VISIBLE)
                        loadingText.startAnimation(AnimationUtils.loadAnimation(GallaryActivityNew.this, R.anim.fade_in));
                    loadingText.setText("just few moments more..");
                }
            }
        }, 1000);


        // Calls loadFolders in doInBackground; onPostExecute then fills both lists.
        new BackgroundTask(this) {
            public void doInBackground() {
                GallaryActivityNew.this.loadFolders();
            }

            public void onPostExecute() {
                // Posted to the UI thread so the views below are touched on the main thread
                // whichever thread calls onPostExecute.
                runOnUiThread(() -> {
                    // folders is empty only when no video was found and the bucket map held no
                    // non-null id; the text then reads "No Videos" and neither list is set up.
                    if (folders.size() < 1) {
                        GallaryActivityNew.this.loadingText.setText("No Videos");
                        return;
                    } else {
                        loadingText.setVisibility(View.GONE);
                    }

                    GallaryActivityNew.this.folderAdapter = new FolderAdapter(GallaryActivityNew.this, GallaryActivityNew.this.folders, true);
                    GallaryActivityNew.this.folderAdapter.setOnFolderClickListener(GallaryActivityNew.this);
                    GallaryActivityNew.this.folderRecyclerView.setAdapter(GallaryActivityNew.this.folderAdapter);
                    GallaryActivityNew.this.folderRecyclerView.setLayoutManager(new LinearLayoutManager(GallaryActivityNew.this, LinearLayoutManager.HORIZONTAL, false));
                    GallaryActivityNew.this.folderRecyclerView.setVisibility(View.VISIBLE);

                    GallaryActivityNew.this.currentVideos = new ArrayList<>();
                    // Reads all videos again on the main thread and copies them element by element
                    // into allVideos, which backs the first video adapter.
                    GallaryActivityNew.this.currentVideos = GallaryActivityNew.this.loadAllVideos(GallaryActivityNew.this);

                    allVideos = new ArrayList<>();
                    allVideos.clear();
                    for (int index = 0; index < currentVideos.size(); index++) {
                        allVideos.add(currentVideos.get(index));
                    }

                    GallaryActivityNew.this.videoAdapter = new ImageAdapter(allVideos, GallaryActivityNew.this);
                    GallaryActivityNew.this.videoAdapter.setOnItemClickListener(GallaryActivityNew.this);
                    GallaryActivityNew.this.videoRecyclerView.setAdapter(GallaryActivityNew.this.videoAdapter);
                    GallaryActivityNew.this.videoRecyclerView.setVisibility(View.VISIBLE);
                    GallaryActivityNew.this.videoAdapter.notifyDataSetChanged();


                });

            }
        }.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RelativeLayout adView = findViewById(R.id.adView_crop);
        showAdaptiveBanner(adView);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }
}

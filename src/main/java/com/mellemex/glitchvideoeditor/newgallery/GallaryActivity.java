/*
 * Lets the user browse device images by folder, pick between 3 and 15 of them, and turn each pick
 * into a 1000x1000 JPEG before handing the list to ImageArrangeActivity. onCreate empties the
 * private images directory and loads the folder list on a background task, then shows the folder
 * strip and an all-images grid. Folder taps refill the grid through onFolderClick, and image taps
 * append to selectedPaths, which the selected strip displays. The Done button runs
 * generateThumbnails, which clears the output directory and starts processSelectedImages. That
 * task composites each pick, fills savedPaths and starts the next screen after an ad.
 */
package com.mellemex.glitchvideoeditor.newgallery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellemex.glitchvideoeditor.ImageArrangeActivity;
import com.mellemex.glitchvideoeditor.R;

import app.media.AlbumItem;
import media.FolderAdapter;
import app.media.ImageLoader;
import app.media.ImageAdapter;
import app.media.MediaSource;
import app.media.MediaItem;
import media.PhotoEntry;
import app.media.MediaQueries;
import app.media.StorageUtils;
import app.media.SizedImageLoader;

import tasks.BackgroundTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import app.ads.AdActivity;

import ui.OnRemoveListener;
import ui.SelectedImagesAdapter;

/**
 * Acts as the click listener for both adapters: FolderAdapter calls onFolderClick with a position
 * in folderItems, and ImageAdapter calls onItemClick with an image path.
 */
public class GallaryActivity extends AdActivity implements
        FolderAdapter.OnFolderClickListener, ImageAdapter.OnItemClickListener {
    RecyclerView folderRecyclerView;
    RecyclerView imageRecyclerView;
    private RecyclerView selectedRecyclerView;
    private TextView selectedCountText;
    private SelectedImagesAdapter selectedAdapter;
    /**
     * Holds picks in tap order. onItemClick does not check for duplicates, so the same path can
     * appear twice. processSelectedImages names output files by position in this list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Output file paths, cleared by generateThumbnails and filled on the background thread by
     * processSelectedImages. Only images that were composited and written get an entry, so the
     * list can be shorter than selectedPaths.
     */
    private ArrayList<String> savedPaths = new ArrayList<>();

    /**
     * Holds an optional "all images" entry followed by one entry per bucket, appended in
     * loadFolders. The one-second handler in onCreate reads its size while that load may still be
     * running.
     */
    public ArrayList<AlbumItem> folderItems = new ArrayList<>();
    private MediaSource imageCursor;
    private FolderAdapter folderAdapter;
    /**
     * Replaced by loadFolderImages on a background thread and by loadAllImages on the UI thread,
     * whichever ran last.
     */
    private ArrayList<AlbumItem> imageItems;
    private ImageAdapter imageAdapter;
    /**
     * Set on every loadAllImages call from the current cursor, so it is only meaningful for that
     * query.
     */
    private int heightColumnIndex;
    private File imagesDir;
    /**
     * Always the most recent scaleKeepAspect result, which is also that method's return value.
     */
    private Bitmap scaledBitmap;
    private Dialog progressDialog;

    /**
     * These four lists are appended in step by loadFolders, so index n in each refers to the same
     * bucket. loadFolders clears only folderCounts and folderKeys.
     */
    private ArrayList<String> folderCounts = new ArrayList<>();
    private ArrayList<String> folderKeys = new ArrayList<>();
    private ArrayList<String> folderThumbs = new ArrayList<>();
    private ArrayList<String> folderSizes = new ArrayList<>();
    /**
     * Separate list holding the same elements as the all-images imageItems; the initial grid
     * adapter in onCreate is given this list.
     */
    private ArrayList<AlbumItem> imageItemsCopy = new ArrayList<>();
    private ArrayList<PhotoEntry> photoEntries = new ArrayList<>();
    private SizedImageLoader thumbnailLoader;
    private TextView loadingText;
    private ImageView doneButton;

    // Comparator by date taken (newest first); created but never used
    static {
        new Comparator<PhotoEntry>() {
            @Override
            public int compare(PhotoEntry first, PhotoEntry second) {
                long t1 = first.item.getDateAdded();
                long t2 = second.item.getDateAdded();

                // A larger getDateAdded value sorts first: t1=200 and t2=100 give -1, and equal
                // values give 0.
                return t1 > t2 ? -1
                        : t1 == t2 ? 0 : 1;
            }
        };
    }

    /**
     * Returns null for null input; otherwise returns a new bitmap of the same size and config
     * holding a Gaussian blur. The input bitmap is left as is and not recycled.
     */
    private Bitmap blurBitmap(Bitmap originalBitmap) {
        if (originalBitmap == null) return null;

        // A new bitmap: createBitmap(originalBitmap) hands back a decoded (immutable) bitmap
        // itself, and the blur would then run in place.
        Bitmap outBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());

        // A RenderScript context is created and destroyed on every call, so each image pays that
        // setup cost.
        RenderScript rs = RenderScript.create(this);
        Allocation inputAlloc = Allocation.createFromBitmap(rs, originalBitmap);
        Allocation outputAlloc = Allocation.createFromBitmap(rs, outBitmap);
        // U8_4 treats pixels as four bytes each, which matches ARGB_8888 bitmaps.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        script.setRadius(25f);
        script.setInput(inputAlloc);
        script.forEach(outputAlloc);

        // forEach writes into the allocation; copyTo moves those pixels into outBitmap before the
        // context is destroyed.
        outputAlloc.copyTo(outBitmap);
        rs.destroy();
        return outBitmap;
    }

    /**
     * Queries MediaStore directly on the calling thread; both callers run it on the UI thread.
     * Keeps rows whose height is above 100 and whose path has no ".gif", in the provider's default
     * order, with the bucket display name as the item's name.
     */
    private ArrayList<AlbumItem> loadAllImages(Activity activity) {
        ArrayList<AlbumItem> imageList = new ArrayList<>();

        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]{
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.HEIGHT
        };

        // No selection or sort order is given, so every external image row is returned.
        Cursor cursor = activity.getContentResolver().query(collection, projection, null, null, null);
        if (cursor != null) {
            int dataColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            heightColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.HEIGHT);
            int bucketColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);

            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(dataColumnIndex);
                String imageName = cursor.getString(bucketColumnIndex);
                int height = cursor.getInt(heightColumnIndex);
                // A height of 80 is logged and skipped. A height of 1080 is kept unless the path
                // contains ".gif".
                if (height > 100) {
                    // This is a case-sensitive substring test on the full path, so ".GIF" files
                    // pass and any path with a folder named like "x.gif" is dropped.
                    if (!imagePath.contains(".gif")) {
                        Log.e("logtag", "getAllShownImagesPath:22 true " + height);
                        imageList.add(new AlbumItem(imagePath, true, imageName, true, "09090"));
                    }
                } else {
                    Log.e("logtag", "getAllShownImagesPath:33 else " + height);
                }
            }
            cursor.close();
        }
        return imageList;
    }

    /**
     * Loads a bucket off the UI thread and then swaps in a new grid adapter. If the bucket yields
     * no image, the grid keeps showing its previous adapter.
     */
    private void loadFolderImages(String bucketId) {
        new BackgroundTask(GallaryActivity.this) {
            @Override
            public void doInBackground() {
                imageItems = loadPhotosFromFolder(bucketId);
            }

            @Override
            public void onPostExecute() {
                if (imageItems.size() < 1) {
                    return;
                }
                imageAdapter = new ImageAdapter(imageItems, GallaryActivity.this);
                imageAdapter.setOnItemClickListener(GallaryActivity.this);
                imageRecyclerView.setAdapter(imageAdapter);
                imageRecyclerView.setVisibility(View.VISIBLE);
            }
        }.execute();
    }

    /**
     * The thumbnail cache gets 5% of the heap, and the loader is sized from the video grid item
     * dimensions.
     */
    private void initThumbnailLoader() {
        final ImageLoader.CacheParams cacheParams = new ImageLoader.CacheParams(getApplicationContext(), "video_thumbnails");
        cacheParams.setMemoryCachePercent(0.05f);
        thumbnailLoader = new SizedImageLoader(getApplicationContext(), getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width),
                getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height));

        thumbnailLoader.setPlaceholder(null);

        // Runs from loadFolders on its background thread, so a new loader is built each time
        // folders load.
        thumbnailLoader.load(getApplicationContext(), cacheParams);
    }

    /**
     * Draws source at full size and centers overlay on it with integer offsets: a 1000x1000 source
     * and a 1000x750 overlay give offset (0,125). On success both inputs are recycled, so callers
     * must not touch them afterwards. On any exception, such as a null overlay, source is returned
     * unrecycled.
     */
    private Bitmap overlayBitmaps(Bitmap source, Bitmap overlay) {
        try {
            Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, new Matrix(), null);
            canvas.drawBitmap(overlay, (source.getWidth() - overlay.getWidth()) / 2, (source.getHeight() - overlay.getHeight()) / 2, null);
            source.recycle();
            overlay.recycle();
            return result;
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * A 90 or 270 degree angle swaps width and height, so a 4000x3000 source becomes 3000x4000.
     * Filtering is on, and the source bitmap is not recycled.
     */
    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }


    /**
     * Runs on the UI thread and shows a non-cancelable dialog that processSelectedImages dismisses
     * when it finishes. The directory is recreated and processing starts whether or not the delete
     * succeeds.
     */
    private void generateThumbnails() {
        progressDialog = new Dialog(this, R.style.full_screen_dialog);
        progressDialog.setContentView(R.layout.progrss_dialog);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Cleared so that pressing Done again does not append to paths from an earlier run.
        savedPaths.clear();

        // Clean existing directory
        if (imagesDir.exists()) {
            // Only direct children are deleted; processSelectedImages writes flat image_N.jpg
            // files here.
            String[] files = imagesDir.list();
            if (files.length > 0) {
                for (String file : files) {
                    new File(imagesDir, file).delete();
                }
            }
        }

        if (imagesDir.delete()) {
            imagesDir.mkdirs();
            processSelectedImages();
        } else {
            imagesDir.mkdirs();
            processSelectedImages();
        }
    }

    /**
     * Fits the bitmap into the max box by its longer side and can scale up as well as down. With
     * max 1000 and 1000, 4000x3000 becomes 1000x750, 3000x4000 becomes 750x1000, and 500x400
     * becomes 1000x800. Square inputs map straight to the max values. Nearest-neighbour sampling
     * is used because filter is false.
     */
    private Bitmap scaleKeepAspect(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Log.v("Pictures", "Width and height are " + width + "--" + height);

        if (width > height) {
            float decreaseSizeBy = ((float) width / maxWidth);

            width = maxWidth;
            height = (int) (height / decreaseSizeBy);
        } else if (height > width) {
            float decreaseSizeBy = ((float) height / maxHeight);

            height = maxHeight;
            width = (int) (width / decreaseSizeBy);
        } else {
            width = maxWidth;
            height = maxHeight;
        }

        Log.v("Pictures", "after scaling Width and height are " + width + "--" + height);

        scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        return scaledBitmap;
    }

    /**
     * Scales by the larger ratio so the image covers the target, then clips the overflow. For
     * 4000x3000 into 1000x1000, scale=max(0.25,0.333)=0.333, giving 1333x1000 at left=-166.5 and
     * top=0. Both sides lose about 166 pixels.
     */
    private Bitmap centerCropBitmap(Bitmap source, int targetWidth, int targetHeight) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        float scale = Math.max(
                (float) targetWidth / sourceWidth,
                (float) targetHeight / sourceHeight
        );

        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        float left = (targetWidth - scaledWidth) / 2;
        float top = (targetHeight - scaledHeight) / 2;

        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap output = Bitmap.createBitmap(targetWidth, targetHeight, source.getConfig());
        Canvas canvas = new Canvas(output);
        canvas.drawBitmap(source, null, targetRect, null);

        return output;
    }

    private void applySystemBarColors(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Without this flag the two color setters below have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    /**
     * Packs savedPaths as the "array" extra. It is called only after the background loop has
     * filled the list.
     */
    private Intent createResultIntent() {
        Intent intent = new Intent(this, ImageArrangeActivity.class);
        intent.putExtra("array", savedPaths);
        Log.e("TAG", "onPostExecute: " + savedPaths.size());
        return intent;
    }

    /**
     * For each pick, the foreground is fitted into a 1000 box, and the background is blurred at
     * full resolution then center-cropped to 1000x1000. The foreground is centered over it and the
     * result is written as image_i.jpg. Because i is the position in selectedPaths, file names can
     * skip numbers when an image fails.
     */
    private void processSelectedImages() {
        new BackgroundTask(this) {
            @Override
            public void doInBackground() {
                Log.e("TAG", "doInBackground: " + selectedPaths.size());
                for (int i = 0; i < selectedPaths.size(); i++) {

                    Bitmap imgOne = null;
                    Bitmap imgTwo = null;
                    Bitmap scaledFg;
                    Bitmap blurredImg;
                    Bitmap croppedImg;
                    Bitmap finalResult;

                    // Load foreground bitmap
                    try {
                        // ExifInterface throws IOException when the file cannot be read; the
                        // bitmap then stays null.
                        imgOne = loadBitmapWithOrientation(selectedPaths.get(i));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Load background bitmap
                    try {
                        // The same file is decoded again, so the foreground and background chains
                        // each work on their own bitmap.
                        imgTwo = loadBitmapWithOrientation(selectedPaths.get(i));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Process foreground
                    scaledFg = imgOne != null ? scaleKeepAspect(imgOne, 1000, 1000) : null;

                    // Process background
                    blurredImg = blurBitmap(imgTwo);
                    // The blur runs on the full decoded size, before the crop reduces it to
                    // 1000x1000.
                    croppedImg = blurredImg != null ? centerCropBitmap(blurredImg, 1000, 1000) : null;

                    // If scaledFg is null, overlayBitmaps fails on overlay.getWidth() and returns
                    // croppedImg, so the saved file is only the blurred background.
                    finalResult = croppedImg != null ? overlayBitmaps(croppedImg, scaledFg) : null;

                    // finalResult is null only when the background chain had no bitmap.
                    if (finalResult != null) {
                        // Save the resulting bitmap to the app's internal storage
                        File imageFile = new File(imagesDir, "image_" + i + ".jpg");
                        Log.e("TAG", "doInBackground: " + imageFile.getAbsolutePath());
                        try {
                            FileOutputStream outputStream = new FileOutputStream(imageFile);
                            // JPEG at quality 100; any alpha channel is dropped in the output.
                            finalResult.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                            outputStream.flush();
                            outputStream.close();
                            // The path is recorded only after the write and close succeed, so
                            // savedPaths keeps the order of selectedPaths without the failed ones.
                            savedPaths.add(imageFile.getAbsolutePath());
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onPostExecute() {
                // The dialog shown by generateThumbnails is closed before the ad and the next
                // screen appear.
                progressDialog.dismiss();
                runOnUiThread(() -> {
                    showAdThenStartActivity(createResultIntent());
                });
            }
        }.execute();

    }

    /**
     * Appends until 15 paths are held, then shows a toast instead. The strip scrolls to the new
     * last item, and the label reads, for example, "Selected 3/ 15 Images".
     */
    @Override
    public void onItemClick(String imagePath) {
        if (selectedPaths.size() < 15) {
            selectedPaths.add(imagePath);
            Log.e("logtag", "onItemSelected:ddddd " + imagePath);
            selectedAdapter.notifyDataSetChanged();
            selectedRecyclerView.scrollToPosition(selectedPaths.size() - 1);
            selectedCountText.setText("Selected " + selectedPaths.size() + "/ 15 Images");
        } else {
            Toast.makeText(this, "You can select only 15 images", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Decodes the whole file at full size with no sampling. It then rotates for EXIF 90, 180 or
     * 270; any other orientation, flips and undefined included, is returned unrotated. The
     * unrotated decode is not recycled when a rotated copy replaces it.
     */
    public Bitmap loadBitmapWithOrientation(String path) throws IOException {
        ExifInterface exif = new ExifInterface(path);
        int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        Bitmap image = BitmapFactory.decodeFile(path);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                image = rotateBitmap(image, 90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                image = rotateBitmap(image, 180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                image = rotateBitmap(image, 270);
                break;
        }
        return image;
    }

    /**
     * Runs on a background thread from onCreate and appends to folderItems without clearing it. A
     * first query supplies a map whose keys are used as bucket ids and whose values go into the
     * same AlbumItem slot that holds "all images" for the first entry. Each bucket is then queried
     * for its first item, used as the thumbnail, and its count.
     */
    public void loadFolders() {
        initThumbnailLoader();
        MediaQueries.QueryBuilder queryBuilder = MediaQueries.buildQuery(StorageUtils.isStorageAvailable(false), true);
        imageCursor = MediaQueries.queryImages(getApplicationContext().getContentResolver(), queryBuilder);
        HashMap<String, String> map = imageCursor.getMetadata();
        // The metadata map is read out before closing, so the loop below only needs the map.
        imageCursor.close();
        folderCounts.clear();
        folderKeys.clear();
        MediaSource cursor1 = MediaQueries.queryImages(getApplicationContext().getContentResolver(), queryBuilder);
        // onFolderClick matches this exact name to reload every image instead of a single bucket.
        // With no image at all it is left out, so the screen says "No Images".
        if (cursor1.getCount() > 0) {
            // String.valueOf stores the first item's toString value, or "null" if getItem returns
            // null.
            folderItems.add(new AlbumItem(String.valueOf(cursor1.getItem(0)), true, "all images", false, "9999"));
        }
        cursor1.close();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            if (key != null) {
                // Per-bucket queries use createQuery with a bucketId, not the buildQuery form used
                // above.
                MediaQueries.QueryBuilder folderQuery = MediaQueries.createQuery(StorageUtils.isStorageAvailable(false));
                folderQuery.bucketId = key;
                MediaSource cursor = MediaQueries.queryImages(getApplicationContext().getContentResolver(), folderQuery);
                if (map.get(key) != null) {
                    // The text "null" and a Java null both become "0"; the three branches differ
                    // only in that value.
                    if (map.get(key).equals("null")) {
                        Log.e("logtag", "getPhotoList: sasasasasasasas ");
                        folderKeys.add(key);
                        folderCounts.add("0");
                        folderThumbs.add(String.valueOf(cursor.getItem(0)));
                        folderSizes.add(String.valueOf(cursor.getCount()));
                        folderItems.add(new AlbumItem(String.valueOf(cursor.getItem(0)), true, "0", false, key));
                    } else {
                        folderKeys.add(key);
                        folderCounts.add(map.get(key));
                        folderThumbs.add(String.valueOf(cursor.getItem(0)));
                        folderSizes.add(String.valueOf(cursor.getCount()));
                        folderItems.add(new AlbumItem(String.valueOf(cursor.getItem(0)), true, map.get(key), false, key));
                    }
                } else {
                    folderKeys.add(key);
                    folderCounts.add("0");
                    folderThumbs.add(String.valueOf(cursor.getItem(0)));
                    folderSizes.add(String.valueOf(cursor.getCount()));
                    folderItems.add(new AlbumItem(String.valueOf(cursor.getItem(0)), true, "0", false, key));
                }
                cursor.close();
            }
        }
    }

    /**
     * Unlike loadAllImages, any height above 0 is kept here. photoEntries is never cleared, so it
     * grows with every folder opened.
     */
    public ArrayList<AlbumItem> loadPhotosFromFolder(String bucketId) {
        // Called on a background thread by loadFolderImages. It skips null items, non-images,
        // paths containing ".gif" and heights of 0 or below.
        ArrayList<AlbumItem> list = new ArrayList<>();
        MediaQueries.QueryBuilder queryBuilder = MediaQueries.createQuery(StorageUtils.isStorageAvailable(false));
        queryBuilder.bucketId = bucketId;
        MediaSource cursor = MediaQueries.queryImages(getContentResolver(), queryBuilder);
        try {
            for (int i = 0; i < cursor.getCount(); ++i) {
                MediaItem dbItem = cursor.getItem(i);
                if (dbItem != null) {
                    PhotoEntry photoEntry = new PhotoEntry(dbItem);
                    if (dbItem.isImage()) {
                        if (!photoEntry.item.getPath().contains(".gif")) {
                            Log.e("logtag", "loadPhotoList: " + photoEntry.item.getHeight());
                            if (photoEntry.item.getHeight() > 0) {
                                Log.e("logtag", "loadPhotoList: true ");
                                photoEntries.add(photoEntry);
                                list.add(new AlbumItem(photoEntry.item.getPath(), true, photoEntry.item.getTitle(), true, bucketId));
                            } else {
                                Log.e("logtag", "loadPhotoList: false ");
                            }
                        }
                    }
                }
                // Stops early if getApplicationContext() returns null; the finally block still
                // closes the cursor.
                synchronized (this) {
                    if (getApplicationContext() == null)
                        break;
                }
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applySystemBarColors(this);
        setContentView(R.layout.activity_gallary);
        loadingText = findViewById(R.id.tvLoading);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The directory is emptied here so that files from an earlier session do not reach the
        // next screen.
        imagesDir = getDir("images", MODE_PRIVATE);
        imagesDir.mkdirs();
        // The listing is taken after mkdirs, so it reflects a directory that exists.
        String[] children = imagesDir.list();
        if (imagesDir.exists()) {
            if (children.length > 0) {
                for (int i = 0; i < children.length; i++) {
                    new File(imagesDir, children[i]).delete();
                }
            }
        }
        if (imagesDir.delete()) {
            imagesDir.mkdirs();
        }
        selectedRecyclerView = findViewById(R.id.selectedImageRecyclerView);
        selectedCountText = findViewById(R.id.imagecount);
        // This must run after selectedRecyclerView and selectedCountText are found, because it
        // uses both.
        setupSelectedList();
        folderRecyclerView = findViewById(R.id.recyclerView);
        imageRecyclerView = findViewById(R.id.recyclerView1);
        doneButton = findViewById(R.id.btndone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPaths != null) {
                    // At least 3 picks are required; with 2 or fewer only the toast is shown.
                    if (selectedPaths.size() > 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                generateThumbnails();
                            }
                        });
                    } else {
                        Toast.makeText(GallaryActivity.this, "Select at least 3 images.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(GallaryActivity.this, "Select at least 3 images.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Show loading text initially
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText("Loading Images...");

        // After 1 second, check if list has items and then update text
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GallaryActivity.this.folderItems.size() > 0) {
                    if (loadingText.getVisibility() == View.VISIBLE) {
                        loadingText.startAnimation(AnimationUtils.loadAnimation(GallaryActivity.this, R.anim.fade_in));
                    }
                    loadingText.setText("just few moments more..");
                }
            }
        }, 1000);
        new BackgroundTask(GallaryActivity.this) {
            @Override
            public void doInBackground() {
                loadFolders();
            }

            @Override
            public void onPostExecute() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no folders the grid stays hidden and the loading text becomes the
                        // only message.
                        if (folderItems.size() < 1) {
                            loadingText.setText("No Images");
                            return;
                        }

                        loadingText.setVisibility(View.GONE);

                        folderAdapter = new FolderAdapter(GallaryActivity.this, folderItems, true);
                        folderAdapter.setOnFolderClickListener(GallaryActivity.this);
                        folderRecyclerView.setAdapter(folderAdapter);
                        folderRecyclerView.setLayoutManager(new LinearLayoutManager(GallaryActivity.this, RecyclerView.HORIZONTAL, false));
                        folderRecyclerView.setVisibility(View.VISIBLE);
                        GallaryActivity.this.imageItems = new ArrayList<>();
                        // This MediaStore query runs on the UI thread, after the background folder
                        // load.
                        imageItems = loadAllImages(GallaryActivity.this);

                        imageItemsCopy = new ArrayList<>();
                        imageItemsCopy.clear();
                        for (int k = 0; k < imageItems.size(); k++) {
                            imageItemsCopy.add(imageItems.get(k));
                        }

                        // If no image passes the height and ".gif" filters, the folder strip shows
                        // but the grid stays hidden.
                        if (!imageItemsCopy.isEmpty()) {
                            imageAdapter = new ImageAdapter(imageItemsCopy, GallaryActivity.this);
                            imageAdapter.setOnItemClickListener(GallaryActivity.this);
                            imageRecyclerView.setAdapter(imageAdapter);
                            imageRecyclerView.setVisibility(View.VISIBLE);
                            imageAdapter.notifyDataSetChanged();
                        }

                    }
                });

            }
        }.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A banner is requested on every resume into this container through AdActivity.
        RelativeLayout rl_admob = findViewById(R.id.adView_crop);

        showAdaptiveBanner(rl_admob);

    }

    /**
     * The remove callback ignores positions past the end of the list. After a removal it refreshes
     * the adapter and the count label, for example "Selected 2/ 15 Images".
     */
    public void setupSelectedList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        selectedRecyclerView.setLayoutManager(layoutManager);
        selectedAdapter = new SelectedImagesAdapter(this, selectedPaths, new OnRemoveListener() {
            @Override
            public void onRemove(int position) {
                if (selectedPaths.size() > position) {
                    selectedPaths.remove(position);
                    selectedAdapter.notifyItemRemoved(position);
                    selectedAdapter.notifyDataSetChanged();
                    selectedCountText.setText("Selected " + selectedPaths.size() + "/ 15 Images");
                }
            }
        });
        selectedRecyclerView.setAdapter(selectedAdapter);
        selectedCountText.setText("Selected " + selectedPaths.size() + "/ 15 Images");
    }

    @Override
    public void onFolderClick(int position) {
        if (folderItems.get(position).name != null) {
            if (folderItems.get(position).name.equals("all images")) {
                imageItems = loadAllImages(GallaryActivity.this);
                imageAdapter = new ImageAdapter(imageItems, GallaryActivity.this);
                imageAdapter.setOnItemClickListener(GallaryActivity.this);
                imageRecyclerView.setAdapter(imageAdapter);
                imageRecyclerView.setVisibility(View.VISIBLE);
            } else {
                loadFolderImages(folderItems.get(position).bucketId);
            }
        }
    }

}

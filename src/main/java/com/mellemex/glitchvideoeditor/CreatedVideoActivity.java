/*
 * Lists the videos the media store holds under StoragePaths.videoDir, newest first, and lets the
 * user share, rename or delete each one from a popup. onCreate binds the views and calls
 * loadVideos once, which fills the videos list that the adapter, the popup actions and the delete
 * listeners all index by row position. A row menu tap reaches onVideoMenuClick, which opens
 * showVideoPopup at that row's screen location. Delete goes through PopupDeleteListener and
 * DeleteConfirmListener. On Android R and later it passes through requestDelete and finishes in
 * onDeleteResult, with pendingDeletePosition carrying the row index across the system prompt.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import utils.AppCatalog;
import utils.StoragePaths;

import java.io.File;
import java.util.ArrayList;

import app.ads.AdActivity;

import adapters.VideoGridAdapter;

import models.VideoActionListener;
import models.VideoItem;

/**
 * Acts as the VideoActionListener that the adapter reports row menu taps and share taps to.
 */
public class CreatedVideoActivity extends AdActivity implements VideoActionListener {

    RelativeLayout emptyView;
    VideoGridAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds VideoItem objects in query order, and the adapter is given this same list, so any
     * remove or set here has to be followed by an adapter notify call for the screen to match.
     */
    ArrayList<Object> videos = new ArrayList<>();

    /**
     * Shown while a row popup is open and hidden again by the popup's dismiss listener.
     */
    private LinearLayout popupContainer;
    private Point touchPoint;

    /**
     * Row index to drop once the system delete prompt reports success. DeleteConfirmListener sets
     * it, and onDeleteResult treats -1 as no row to remove; as an int field it starts at 0.
     */
    int pendingDeletePosition;

    /**
     * Registered in a field initializer so the launcher exists before the activity starts, since
     * registerForActivityResult must be called before the STARTED state.
     */
    final ActivityResultLauncher<IntentSenderRequest> deleteLauncher = CreatedVideoActivity.this.registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
        onDeleteResult(result);
    });

    /**
     * Deletes the media store row whose data column equals the file's absolute path, and if the
     * file still exists it runs the same delete once more. It reports success only as the file no
     * longer existing on disk, not as the number of rows removed.
     */
    public static boolean deleteFileFromMediaStore(Context context, File file) {
        String[] selectionArgs = {file.getAbsolutePath()};
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        if (file.exists()) {
            contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", selectionArgs);
        }
        return !file.exists();
    }

    private void loadVideos() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // The pattern puts % on both sides of the directory path, so LIKE matches any row whose
        // path contains that directory anywhere, including files in its subfolders.
        String[] selectionArgs = {"%" + StoragePaths.videoDir.getAbsolutePath() + "%"};
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED};
        // DATE_MODIFIED descending puts the most recently changed video first in the list.
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = getContentResolver().query(uri, projection, "_data like?", selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VideoItem videoItem = new VideoItem();
                videoItem.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                videoItem.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                videoItem.setId(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)));
                videoItem.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                videoItem.setDuration(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                videoItem.setDateModified(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)));

                // Only rows whose duration is above 1 ms are kept, so entries that report 0 or 1
                // for duration are left out of the list.
                if (cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)) > 1) {
                    videos.add(videoItem);
                }
            }
            cursor.close();
        }
        // The adapter receives popupContainer and emptyView as well as the list, so it can toggle
        // them itself.
        adapter = new VideoGridAdapter(this,videos, this, popupContainer, emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The empty view and the list are made mutually visible here, based on what the query
        // returned.
        if (videos.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.setAdapter(adapter);
        Log.e("logtest", "init_phone_video_grid: " + videos.size());
    }

    /**
     * Callback for the system delete prompt. Only RESULT_OK changes anything, so a cancelled
     * prompt leaves both the list and pendingDeletePosition as they were.
     */
    private void onDeleteResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {

            Toast.makeText(this, "deleted", Toast.LENGTH_SHORT).show();
            // With -1 no row is removed, but the adapter is still refreshed below.
            if (pendingDeletePosition != -1) {
                videos.remove(pendingDeletePosition);
                if (videos.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Colours the status bar black and the navigation bar with navigationcolor. The system bar
     * backgrounds flag must be set for these colour calls to take effect, and the whole block is
     * skipped below Lollipop.
     */
    private void applyWindowColors(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.black));
            window.setNavigationBarColor(activity.getResources().getColor(R.color.navigationcolor));
        }
    }

    /**
     * Builds a focusable popup with share, delete and rename for one row, placed at the row's
     * screen point. It shows popupContainer while open, and every action dismisses the popup
     * first.
     */
    private void showVideoPopup(final Activity hostActivity, final Point point, final int position, final VideoItem video) {
        // Sizes the popup as 180 by 50, each value passed through AppCatalog.dpToPx with the host
        // activity.
        int popupWidth = AppCatalog.dpToPx(hostActivity, 180);
        int popupHeight = AppCatalog.dpToPx(hostActivity, 50);
        popupContainer.setVisibility(View.VISIBLE);
        final LinearLayout viewGroup = hostActivity.findViewById(R.id.popup);
        View popupView = ((LayoutInflater) hostActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_layout, viewGroup, false);
        final PopupWindow popupWindow = new PopupWindow(hostActivity);
        popupWindow.setContentView(popupView);
        popupWindow.setWidth(popupWidth);
        popupWindow.setHeight(popupHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupContainer.setVisibility(View.GONE);
            }
        });

        // A non-null background lets the focusable popup close on an outside touch or back press,
        // which then hides popupContainer through the dismiss listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Placed 20 px above the row's top edge. For example, a row view whose top-left is at (40,
        // 600) gives a popup at x 40, y 580 under TOP gravity.
        popupWindow.showAtLocation(popupView, Gravity.TOP, point.x, point.y - 20);

        LinearLayout delete = popupView.findViewById(R.id.delete);
        LinearLayout rename = popupView.findViewById(R.id.rename);

        // On Android R and later the rename entry is hidden, leaving only share and delete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            rename.setVisibility(View.GONE);
        }
        LinearLayout share = popupView.findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Uri uri;
                // The authority is the package name plus ".provider" and has to match a declared
                // FileProvider. The read grant flag lets the chosen app open the content URI.
                uri = FileProvider.getUriForFile(hostActivity,
                        hostActivity.getPackageName() + ".provider",
                        new File(video.getPath()));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/mp4");
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                hostActivity.startActivity(Intent.createChooser(shareIntent, "Share image using"));
            }
        });

        delete.setOnClickListener(new PopupDeleteListener(CreatedVideoActivity.this, popupWindow, hostActivity, video, position));

        rename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                Dialog dialog = new Dialog(hostActivity, R.style.full_screen_dialog);
                dialog.setContentView(R.layout.dialog_rename_confirm);
                Button cancel = dialog.findViewById(R.id.btn_cancel);
                Button confirm = dialog.findViewById(R.id.btn_confirm);
                EditText edt = dialog.findViewById(R.id.edit_text);
                String filename = new File(video.getPath()).getName();
                // Pre-fills the name without its last extension when a dot appears after the first
                // character. For example, "clip.v2.mp4" becomes "clip.v2", while ".hidden" stays
                // as typed.
                edt.setText(filename.indexOf(".") > 0 ? filename.substring(0, filename.lastIndexOf(".")) : filename);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!edt.getText().toString().isEmpty()) {

                            String fileName = "";
                            // Any input that contains ".mp4" anywhere is used as is; otherwise
                            // ".mp4" is appended, so "clip" becomes "clip.mp4".
                            if (edt.getText().toString().contains(".mp4")) {
                                fileName = edt.getText().toString();
                            } else {
                                fileName = edt.getText().toString() + ".mp4";
                            }

                            if (fileName.isEmpty()) {
                                edt.setError("Please enter file name.");
                            } else {
                                // The target is always placed in StoragePaths.videoDir, whatever
                                // folder the original file was in.
                                File renamedFile = new File(StoragePaths.videoDir, fileName);
                                File file = new File(video.getPath());
                                // An existing target name is rejected before any rename is tried,
                                // so an existing file is never overwritten.
                                if (renamedFile.exists()) {
                                    edt.setError("File name already exist.");
                                } else if (!file.renameTo(renamedFile)) {
                                    edt.setError("Can't rename this video.");
                                } else {
                                    // Drops the old path's media row, then announces the new file
                                    // both by scan broadcast and through MediaScannerConnection.
                                    deleteFileFromMediaStore(hostActivity, file);
                                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                                    intent.setData(Uri.fromFile(renamedFile));
                                    hostActivity.getApplicationContext().sendBroadcast(intent);
                                    // onScanCompleted arrives off the UI thread, so the list
                                    // update and notify are posted with runOnUiThread, and the
                                    // dialog stays open until the scan finishes.
                                    MediaScannerConnection.scanFile(hostActivity, new String[]{renamedFile.toString()}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                                        @Override
                                        public void onScanCompleted(String path, Uri uri) {
                                            hostActivity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Updates the entry at the position captured when
                                                    // the popup opened, which assumes the list has not
                                                    // shifted since then.
                                                    VideoItem model = (VideoItem) videos.get(position);
                                                    model.setName(renamedFile.getName());
                                                    model.setPath(renamedFile.getAbsolutePath());
                                                    videos.set(position, model);
                                                    dialog.dismiss();
                                                    adapter.notifyItemChanged(position);
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        } else {
                            edt.setError("Please enter file name.");
                            Toast.makeText(hostActivity, "Please enter file name.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Builds the intent for ShareActivity, passing the full path as "pathVideo" and the bare file
     * name as "filename".
     */
    private Intent createShareIntent(String path) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("pathVideo", path);
        intent.putExtra("filename", new File(path).getName());
        return intent;
    }

    /**
     * Only on Android R and later does this build a system delete request and launch it. On
     * earlier versions deleteIntent stays null and nothing happens. The user's answer reaches
     * onDeleteResult through the launcher.
     */
    public void requestDelete(ActivityResultLauncher<IntentSenderRequest> deleteLauncher, Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        PendingIntent deleteIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ArrayList<Uri> urisToDelete = new ArrayList<>();
            urisToDelete.add(uri);
            deleteIntent = MediaStore.createDeleteRequest(contentResolver, urisToDelete);
        }
        if (deleteIntent != null) {
            IntentSender sender = deleteIntent.getIntentSender();
            IntentSenderRequest request = new IntentSenderRequest.Builder(sender).build();
            deleteLauncher.launch(request);
        }
    }

    @Override
    public void onVideoMenuClick(final VideoItem video, View view, final int position) {
        Log.e("logtest", "onClick: " + "aaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        touchPoint = new Point();
        touchPoint.x = location[0];
        touchPoint.y = location[1];
        runOnUiThread(new Runnable() {
            public void run() {
                showVideoPopup(CreatedVideoActivity.this, touchPoint, position, video);
            }
        });

    }

    /**
     * Looks up the media store _id whose data column equals the path. If several rows match, the
     * last one read wins, and it returns 0 when nothing matches or the query gives no cursor.
     */
    public long getMediaId(String path, Context context) {

        long id = 0;
        ContentResolver contentResolver = context.getContentResolver();
        Uri filesUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{"_id"};
        String selection = "_data=?";
        String[] selectionArgs = new String[]{path};
        Cursor cursor = contentResolver.query(filesUri, projection, selection, selectionArgs, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                id = Long.parseLong(cursor.getString(cursor.getColumnIndex("_id")));
            }
            cursor.close();
        }
        return id;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The views must be found before loadVideos runs, since it uses recyclerView, emptyView
        // and popupContainer.
        super.onCreate(bundle);
        applyWindowColors(this);
        setContentView(R.layout.activity_created_video);
        recyclerView = findViewById(R.id.PhoneVideoList);
        emptyView = findViewById(R.id.nodata);
        popupContainer = findViewById(R.id.layout2);

        loadVideos();
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the top native ad again on every resume, not just on first creation.
        showTopNativeAd(findViewById(R.id.relative_small_native));
    }

    @Override
    public void onMoreClick(int position, View view) {
    }

    @Override
    public void onShareClick(String path, View view) {
        showAdThenStartActivity(createShareIntent(path));
    }

}

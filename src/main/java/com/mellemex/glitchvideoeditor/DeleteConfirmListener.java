/*
 * Handles the confirm button of the delete dialog: it closes the dialog, looks up the media id for
 * the video's file and builds its video content URI. On Android R and later it asks the system to
 * delete through the activity's launcher and records the row index. On earlier versions it deletes
 * the media row directly and updates the activity's list only when the file is gone. All the state
 * it needs is read through the PopupDeleteListener it is given.
 */
package com.mellemex.glitchvideoeditor;

import android.app.Dialog;
import android.content.ContentUris;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements View.OnClickListener {

    final PopupDeleteListener listener;
    final Dialog dialog;

    DeleteConfirmListener(PopupDeleteListener listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        File file = new File(listener.video.getPath());
        long mediaId = listener.activity.getMediaId(file.getAbsolutePath(), listener.hostActivity);
        // If no media row matches the path, getMediaId returns 0, and this URI then ends in id 0.
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), mediaId);
        Log.e("logtest", "onClick: " + uri);

        // The row index is stored right after launching, which still happens before onDeleteResult
        // can run, because launch returns before the user answers the system prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            listener.activity.requestDelete(listener.activity.deleteLauncher, uri);
            listener.activity.pendingDeletePosition = listener.position;
        } else if (CreatedVideoActivity.deleteFileFromMediaStore(listener.hostActivity, file)) {
            listener.activity.videos.remove(listener.position);
            if (listener.activity.videos.isEmpty()) {
                listener.activity.emptyView.setVisibility(View.VISIBLE);
            }
            listener.activity.adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Runs when the media scanner finishes with the saved file. A file longer than 10 bytes counts as
 * saved and goes to ShareRunnable on the UI thread. Otherwise the file is deleted and a failure
 * toast is posted to the UI thread, since this callback may arrive on another thread.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final SaveCallback callback;

    ScanListener(SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (callback.file.length() > 10) {
            callback.activity.runOnUiThread(new ShareRunnable(this, path));
        } else {
            GlitchActivity.deleteMediaFile(callback.activity, callback.file);
            callback.activity.runOnUiThread(() -> Toast.makeText(callback.activity, "Can't save right now! Please try again", Toast.LENGTH_SHORT).show());
            Log.e("TAG","onScanCompleted: not savedddd");
        }
    }
}

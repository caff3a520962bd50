/*
 * Opens the share screen for the saved video on the UI thread, building the intent from the
 * scanned path and the file name and starting it through the activity's ad-then-start helper.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.content.Intent;

class ShareRunnable implements Runnable {
    final ScanListener scanListener;
    final String path;

    ShareRunnable(ScanListener scanListener, String path) {
        this.scanListener = scanListener;
        this.path = path;
    }

    @Override
    public void run() {
        SaveCallback callback = scanListener.callback;
        GlitchActivity activity = callback.activity;
        Intent shareIntent =  activity.createShareIntent(path, callback.file);
        callback.activity.showAdThenStartActivity(shareIntent);
    }
}

/*
 * Receives VideoComposer events for one save. Before each frame it sets the save filter from the
 * recorded segments at that frame's time, and it stores progress for the UI ticks to show. On
 * completion it clears saving and asks the media scanner to index the file, which ScanListener
 * then handles. On failure it deletes the output and shows a toast.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.media.MediaScannerConnection;
import android.widget.Toast;

import java.io.File;

class SaveCallback implements VideoComposer.Listener {
    final GlitchActivity activity;
    final File file;
    final GlitchFilter saveFilter;

    SaveCallback(GlitchActivity activity, File file, GlitchFilter saveFilter) {
        this.activity = activity;
        this.file = file;
        this.saveFilter = saveFilter;
    }

    @Override
    public void onFrame(long presentationTimeUs) {
        // Presentation time is in microseconds; dividing by 1000 gives the milliseconds the
        // segments use.
        activity.applyFilterAtTime(saveFilter, presentationTimeUs / 1000);
    }

    @Override
    public void onProgress(double progress) {
        // Progress from 0 to 1 becomes a truncated whole percent, e.g. 0.478 gives 47.
        activity.saveProgress = (int) (progress * 100);
    }

    @Override
    public void onCompleted() {
        activity.saving = false;
        MediaScannerConnection.scanFile(
                activity,
                new String[]{file.getAbsolutePath()},
                null,
                new ScanListener(this)
        );
    }

    @Override
    public void onFailed(Exception e) {
        // Clearing saving lets the next what=3 tick hide the overlay, as after a completed save.
        activity.saving = false;
        GlitchActivity.deleteMediaFile(activity, file);
        Toast.makeText(activity, "Can't save right now! Please try again", Toast.LENGTH_SHORT).show();
    }
}

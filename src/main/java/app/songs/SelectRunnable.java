/*
 * Runs on the UI thread after a row's add button is tapped. It stops the shared player and
 * measures the range held in the adapter's startPosition and endPosition, in milliseconds. Ranges
 * under 6000 ms show a toast. Longer ones go to the hosting SelectAudioActivity's startCutting,
 * with the song and both bounds as decimal strings, so the adapter's activity must be that class.
 */
package app.songs;

import android.util.Log;
import android.widget.Toast;

import com.mellemex.glitchvideoeditor.videomakermodule.SelectAudioActivity;

class SelectRunnable implements Runnable {

    final SelectClickListener listener;

    SelectRunnable(SelectClickListener selectClickListener) {
        listener = selectClickListener;
    }

    public void run() {

        String tag = "logtest";

        SongAdapter.mediaPlayer.stop();

        long start = listener.adapter.startPosition;
        long end = listener.adapter.endPosition;
        long total = end - start;
        Log.e(tag, "run: total" + total);

        // For example, start 2000 and end 7000 give 5000, which shows the toast.
        if (total < 6000) {
            Toast.makeText(listener.adapter.activity, "Please select another sound or minimum length of 6 sec.", Toast.LENGTH_SHORT).show();
        } else {
            Log.d(tag, "run: 2");
            ((SelectAudioActivity) listener.adapter.activity).startCutting(listener.adapter.songs.get(listener.position), "" + listener.adapter.startPosition, "" + listener.adapter.endPosition);
            Log.d(tag, "run: 3");
            Log.e("listttt", "---" + listener.adapter.songs.get(listener.position).getPath());
            Log.d(tag, "run: 4");
        }
    }
}

package app.songs;

import android.view.View;

/**
 * Confirms the selected song's trim after stopping the preview.
 */
class SelectClickListener implements View.OnClickListener {

    final SongAdapter adapter;
    final int position;

    /**
     * position is the row's index in the adapter's current songs list.
     */
    SelectClickListener(SongAdapter songAdapter, int position) {
        adapter = songAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SongAdapter.mediaPlayer.stop();
        adapter.activity.runOnUiThread(new SelectRunnable(this));


    }
}

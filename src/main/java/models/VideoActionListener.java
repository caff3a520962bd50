package models;

import android.view.View;

/**
 * What a row of the "my creations" list asks its host to do.
 */
public interface VideoActionListener {

    /** The row's more button: the host shows its menu for this video, anchored at view. */
    void onVideoMenuClick(VideoItem video, View view, int position);

    void onMoreClick(int position, View view);

    /** The row itself or its share button: the host opens the share screen for this file. */
    void onShareClick(String path, View view);
}

package media;

import app.media.MediaItem;

/**
 * A video the gallery listed, with its media-store item.
 */
public class VideoItem {
    public final MediaItem entry;

    public VideoItem(MediaItem entry) {
        this.entry = entry;
    }
}

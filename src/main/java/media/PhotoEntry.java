package media;

import app.media.MediaItem;

/**
 * A photo the gallery listed, with its media-store item.
 */
public class PhotoEntry {
    public final MediaItem item;

    public PhotoEntry(MediaItem item) {
        this.item = item;
    }
}

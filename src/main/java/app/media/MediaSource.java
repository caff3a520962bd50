package app.media;

import java.util.HashMap;

/**
 * A list of media-store items: the query results of one store, or several merged.
 */
public interface MediaSource {
    int getCount();

    /**
     * Null when the source has no item at this index.
     */
    MediaItem getItem(int index);

    /**
     * Bucket id to bucket name of the albums the source covers.
     */
    HashMap<String, String> getMetadata();

    void close();
}

package app.media;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The galleries' MediaStore queries: a query names the album (bucketId, null for all) and the
 * order; queryImages lists the store's images, queryVideos its videos. Without storage the source
 * is empty.
 */
public class MediaQueries {

    public static class QueryBuilder {
        public String bucketId;
        final boolean storageAvailable;
        final int sortOrder;

        QueryBuilder(boolean storageAvailable, boolean newestFirst) {
            this.storageAvailable = storageAvailable;
            this.sortOrder = newestFirst ? 2 : 1;
        }
    }

    public static class Query extends QueryBuilder {
        Query(boolean storageAvailable, boolean newestFirst) {
            super(storageAvailable, newestFirst);
        }
    }

    /**
     * Where the shared (not private) media lives: the external storage root.
     */
    public static String getPathPrefix() {
        return ExternalStorage.getDirectory();
    }

    public static QueryBuilder buildQuery(boolean storageAvailable, boolean newestFirst) {
        return new QueryBuilder(storageAvailable, newestFirst);
    }

    public static QueryBuilder createQuery(boolean storageAvailable) {
        return buildQuery(storageAvailable, true);
    }

    public static Query createQuery(boolean storageAvailable, boolean newestFirst) {
        return new Query(storageAvailable, newestFirst);
    }

    public static MediaSource queryImages(ContentResolver resolver, QueryBuilder query) {
        return open(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, query);
    }

    public static MediaSource queryVideos(ContentResolver resolver, Query query) {
        return open(resolver, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, query);
    }

    private static MediaSource open(ContentResolver resolver, Uri uri, QueryBuilder query) {
        if (!query.storageAvailable) {
            return new MergedImageSource(new MediaSource[0], query.sortOrder, true);
        }
        return new ImageStoreSource(resolver, uri, query.sortOrder, query.bucketId, false);
    }
}

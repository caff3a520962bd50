/*
 * Runs a subclass's MediaStore query lazily and serves its rows as media items by position. The
 * first getCount or getItem call runs queryCursor and keeps that cursor. getItem moves the cursor
 * to the index and hands it to createItem. close releases the cursor, so the next call queries
 * again. Subclasses build the query from resolver, uri, bucketId and getSortOrder.
 */
package app.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;

/**
 * A source backed by one MediaStore query; the cursor is opened on first use and kept until close.
 */
public abstract class MediaStoreSource implements MediaSource {
    public static final String[] BUCKET_PROJECTION = {"bucket_id", "bucket_display_name"};

    protected ContentResolver resolver;
    protected Uri uri;
    protected String bucketId;
    private final int sortOrder;
    private Cursor cursor;

    /**
     * sortOrder 1 lists oldest first, any other value newest first (as MergedImageSource).
     */
    public MediaStoreSource(ContentResolver resolver, Uri uri, int sortOrder, String bucketId,
                            boolean hidePrivateImages) {
        this.resolver = resolver;
        this.uri = uri;
        this.sortOrder = sortOrder;
        this.bucketId = bucketId;
    }

    protected String getSortOrder() {
        // For sortOrder 1 this gives "datetaken ASC, _id ASC"; the _id key orders items taken at
        // the same moment.
        String direction = sortOrder == 1 ? " ASC" : " DESC";
        return "datetaken" + direction + ", _id" + direction;
    }

    protected Uri getItemUri(long id) {
        return ContentUris.withAppendedId(uri, id);
    }

    protected abstract Cursor queryCursor();

    protected abstract MediaItem createItem(Cursor crs);

    private synchronized Cursor getCursor() {
        if (cursor == null) {
            cursor = queryCursor();
        }
        return cursor;
    }

    @Override
    public int getCount() {
        Cursor crs = getCursor();
        return crs == null ? 0 : crs.getCount();
    }

    @Override
    public synchronized MediaItem getItem(int index) {
        Cursor crs = getCursor();
        // Moving and reading hold the same lock as close, so another thread cannot reposition or
        // close the shared cursor mid-read; an out-of-range index yields null.
        return crs != null && crs.moveToPosition(index) ? createItem(crs) : null;
    }

    @Override
    public synchronized void close() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }
}

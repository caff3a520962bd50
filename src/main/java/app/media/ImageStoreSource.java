/*
 * Reads images from a MediaStore content URI through a ContentResolver and turns each cursor row
 * into an ImageItem. queryCursor picks the column list and createImage reads the same columns by
 * position. Both are keyed on ApiCompat.hasDimensionColumns, so the width and height indexes exist
 * only when they were requested. The row filter comes from buildSelection, which is limited to one
 * bucket when bucketId is set. queryBuckets uses that filter to build an ordered map from the
 * first to the second BUCKET_PROJECTION column for getMetadata.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

@TargetApi(16)
public class ImageStoreSource extends MediaStoreSource {
    /**
     * Column order is fixed: createImage reads these by index, so reordering or inserting entries
     * shifts every later read.
     */
    public static final String[] IMAGE_PROJECTION = {
            "_id",
            "_data",
            "datetaken",
            "title",
            "mini_thumb_magic",
            "mime_type",
            "date_modified",
            "duration",
            "artist",
            "tags",
            "latitude",
            "longitude",
            "bucket_display_name",
            "resolution",
            "_size"
    };
    /**
     * Same columns as IMAGE_PROJECTION, with width and height appended at indexes 15 and 16.
     */
    public static final String[] IMAGE_PROJECTION_SIZED = {
            "_id",
            "_data",
            "datetaken",
            "title",
            "mini_thumb_magic",
            "mime_type",
            "date_modified",
            "duration",
            "artist",
            "tags",
            "latitude",
            "longitude",
            "bucket_display_name",
            "resolution",
            "_size",
            "width",
            "height"
    };

    public ImageStoreSource(ContentResolver resolver, Uri uri, int sortOrder, String bucketId,
                            boolean hidePrivateImages) {
        super(resolver, uri, sortOrder, bucketId, hidePrivateImages);
    }

    private HashMap<String, String> queryBuckets(boolean hidePrivateImages) {
        Cursor cursor;
        // From Q on no grouping is added, so the cursor returns one row per image, newest first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String selection = buildSelection(hidePrivateImages);
            String[] selectionArgs = getSelectionArgs();
            cursor = resolver.query(uri, BUCKET_PROJECTION, selection, selectionArgs,
                    "datetaken DESC");
        } else {
            // The appended text closes the selection's enclosing parenthesis and opens a new one.
            // The query therefore groups on the first two columns, giving one row per group
            // ordered by its newest datetaken.
            String selection = buildSelection(hidePrivateImages) + ") GROUP BY 1,(2";
            String[] selectionArgs = getSelectionArgs();
            cursor = resolver.query(uri, BUCKET_PROJECTION, selection, selectionArgs,
                    "MAX(datetaken) DESC");
        }
        try {
            // A LinkedHashMap keeps the cursor's order. When a key repeats, its value is replaced
            // but the key stays at its first, newest position.
            LinkedHashMap<String, String> buckets = new LinkedHashMap<String, String>();
            // A null cursor (no media provider, or a failed query) gives an empty map.
            while (cursor != null && cursor.moveToNext()) {
                buckets.put(cursor.getString(0), cursor.getString(1));
            }
            return buckets;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    protected static MediaItem createImage(
            MediaStoreSource store, ContentResolver resolver, Uri baseUri, Cursor crs) {
        if (crs.isClosed()) {
            return null;
        }
        long itemId = crs.getLong(0);
        String filePath = crs.getString(1);
        long dateTaken = crs.getLong(2);
        // A zero datetaken falls back to date_modified, which is in seconds: 1600000000 becomes
        // 1600000000000 milliseconds.
        if (dateTaken == 0) {
            dateTaken = crs.getLong(6) * 1000;
        }
        String title = crs.getString(3);
        String mimeType = crs.getString(5);
        if (title == null || title.length() == 0) {
            title = filePath;
        }
        long duration = crs.getLong(7);
        String artist = crs.getString(8);
        String tags = crs.getString(9);
        double latitude = crs.getDouble(10);
        double longitude = crs.getDouble(11);
        String bucket = crs.getString(12);
        String resolution = crs.getString(13);
        long size = crs.getLong(14);

        // Width and height stay 0 when the unsized projection was used, since columns 15 and 16
        // are absent then.
        int imageWidth = 0, imageHeight = 0;
        if (ApiCompat.hasDimensionColumns()) {
            imageWidth = crs.getInt(15);
            imageHeight = crs.getInt(16);
        }

        // The cursor position is passed as the item's file index.
        return new ImageItem(store, resolver, itemId, crs.getPosition(), baseUri, filePath,
                mimeType, dateTaken,
                title, duration, artist, tags, latitude, longitude, bucket, resolution, size, true,
                imageWidth, imageHeight);
    }

    @Override
    public HashMap<String, String> getMetadata() {
        return queryBuckets(false);
    }

    @Override
    protected Cursor queryCursor() {
        final String[] projection = (ApiCompat.hasDimensionColumns()) ? IMAGE_PROJECTION_SIZED : IMAGE_PROJECTION;
        return resolver.query(uri, projection,
                buildSelection(false), getSelectionArgs(), getSortOrder());
    }

    @Override
    protected MediaItem createItem(Cursor crs) {
        long itemId = crs.getLong(0);
        Uri baseUri = getItemUri(itemId);
        return createImage(this, resolver, baseUri, crs);
    }

    /**
     * bucketId takes precedence over hidePrivateImages, and "1" matches every row. Otherwise it
     * keeps paths under MediaQueries.getPathPrefix() or paths containing the DCIM directory name.
     */
    protected String buildSelection(boolean hidePrivateImages) {
        if (bucketId != null) {
            // quotes are doubled so the id cannot close the SQL literal
            return "bucket_id = '" + bucketId.replace("'", "''") + "'";
        }
        // "1" is an always-true WHERE clause, so every row under the URI matches.
        if (!hidePrivateImages) return "1";
        return "_data like '" +
                MediaQueries.getPathPrefix() + "%' OR " +
                " " + "_data like '%" +
                (TextUtils.isEmpty(Environment.DIRECTORY_DCIM) ? "DCIM" : Environment.DIRECTORY_DCIM) + "%'";
    }

    /**
     * Null because buildSelection inlines its values and uses no ? placeholders.
     */
    protected String[] getSelectionArgs() {
        return null;
    }
}

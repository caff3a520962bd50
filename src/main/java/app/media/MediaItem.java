/*
 * Represents one media entry addressed by a content Uri, with a filesystem path checked once for
 * existence at construction. Height is decoded lazily through the content resolver on first
 * request and then cached, and equals and hashCode rest on the Uri alone.
 */
package app.media;

import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;

public abstract class MediaItem implements Media {
    private final long dateAdded;
    /**
     * -1 marks the height as not yet loaded; getHeight triggers the decode.
     */
    private int height = -1;
    protected ContentResolver resolver;
    protected Uri uri;
    protected String path;
    private String title;
    private String mimeType;
    private boolean exists;

    protected MediaItem(MediaSource source, ContentResolver cr, long id, int fileIndex, Uri uri, String path, String mimeType, long dateAdded, String title) {
        this.resolver = cr;
        this.uri = uri;
        this.path = path;
        this.dateAdded = dateAdded;
        this.title = title;
        this.mimeType = mimeType;
        // A null or empty path leaves exists false without touching the filesystem.
        if (!TextUtils.isEmpty(path)) {
            exists = (new File(path)).exists();
        }

    }

    // Reads only the image bounds; any failure leaves the height at 0.
    private void loadDimensions() {
        // The descriptor is closed whether the read succeeds or throws.
        try (ParcelFileDescriptor descriptor = this.resolver.openFileDescriptor(this.uri, "r")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding means the height is read back from options.outHeight rather
            // than from a returned bitmap.
            options.inJustDecodeBounds = true;
            BitmapDecoder.getInstance().decodeFileDescriptor(descriptor.getFileDescriptor(), options);
            this.height = options.outHeight;
        } catch (Exception e) {
            this.height = 0;
        }

    }

    @Override
    public boolean isFile() {
        return exists;
    }

    @Override
    public long getDateAdded() {
        return dateAdded;
    }

    @Override
    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isImage() {
        // A null mime type counts as neither image nor video.
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    @Override
    public boolean equals(Object other) {
        // Two items with the same Uri are equal even if their paths or titles differ, which
        // matches hashCode.
        return other != null && other instanceof MediaItem ? uri.equals(((MediaItem) other).uri) : false;
    }

    @Override
    public int getHeight() {
        // If the decode reports an outHeight of -1, the sentinel remains and the next call decodes
        // again.
        if (this.height == -1) {
            this.loadDimensions();
        }
        return this.height;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return this.getPath();
    }
}

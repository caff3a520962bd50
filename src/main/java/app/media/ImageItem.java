/*
 * A MediaItem for one image row that keeps its height for getHeight; of the extra constructor
 * values, only imageHeight is stored.
 */
package app.media;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.net.Uri;

@SuppressLint("NewApi")
public class ImageItem extends MediaItem {
    private int imageHeight;

    protected ImageItem(MediaStoreSource store, ContentResolver resolver, long itemId, int fileIndex,
                        Uri baseUri, String filePath, String mimeType, long dateTaken, String title,
                        long duration,
                        String artist, String tags,
                        double latitude, double longitude, String bucket, String resolution,
                        long size, boolean isImage, int imageWidth, int imageHeight) {
        // Only the store, resolver, id, position, base URI, path, MIME type, date and title go to
        // MediaItem.
        super(store, resolver, itemId, fileIndex, baseUri, filePath, mimeType, dateTaken, title);

        if(bucket != null) {
            bucket.contains("17rd");
        }

        this.imageHeight = imageHeight;
    }

    /**
     * Two images are equal when their URIs are equal; hashCode hashes the URI string so that it
     * agrees with this.
     */
    @Override
    public boolean equals(Object o){
        if(o == null || !(o instanceof ImageItem)) return false;
        ImageItem other = (ImageItem)o;
        return getUri().equals(other.getUri());
    }

    @Override
    public int getHeight() { return this.imageHeight; }

    @Override
    public int hashCode(){
        return getUri().toString().hashCode();
    }
}

package app.media;

/**
 * One item of a media-store source, as the sources and lists read it.
 */
public interface Media {
    boolean isFile();

    long getDateAdded();

    String getPath();

    int getHeight();

    String getTitle();
}

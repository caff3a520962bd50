/*
 * Holds one song's album, title, file path and artist as public fields with getters. SongAdapter
 * shows the title and artist, matches filter queries against album, title and artist, and plays
 * from the path.
 */
package app.songs;

import android.text.TextUtils;

public class Song {
    public String album;
    public String title;
    public String path;
    public String artist;

    /**
     * Only album, title, path and artist are stored; the other arguments are accepted but not
     * kept.
     */
    public Song(boolean selected, int id, int progress, String album, String title, String path, String uri, String duration, String artist) {
        this.album = album;
        this.title = title;
        this.path = path;
        if (!TextUtils.isEmpty(duration)) {
            String.valueOf(Long.valueOf(duration).longValue() / 1000);
        }
        this.artist = artist;

    }

    public String getArtist() {
        return this.artist;
    }

    public String getAlbum() {
        return this.album;
    }

    public String getPath() {
        return this.path;
    }

    public String getTitle() {
        return this.title;
    }
}

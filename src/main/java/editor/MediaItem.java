package editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * A clip on the timeline, built with chained setters and build(). startTime is where the clip sits
 * on the timeline; trimStart and trimEnd are the kept part, in ms from the clip's start.
 */
public class MediaItem {
    private final String id;
    private Uri uri;
    private long startTime, endTime, offset, duration, trimStart, trimEnd;
    private Bitmap thumbnail;

    public MediaItem(Context context, String id) {
        this.id = id;
    }

    public MediaItem setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public MediaItem setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public MediaItem setOffset(long offset) {
        this.offset = offset;
        return this;
    }

    public MediaItem setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public MediaItem setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public MediaItem setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
        return this;
    }

    /** Keeps the whole clip: the trim starts at 0 and ends at the duration. */
    public MediaItem build() {
        trimStart = 0;
        trimEnd = duration;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getDuration() {
        return duration;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public long getTrimStart() {
        return trimStart;
    }

    public void setTrimStart(long trimStart) {
        this.trimStart = trimStart;
    }

    public long getTrimEnd() {
        return trimEnd;
    }

    public void setTrimEnd(long trimEnd) {
        this.trimEnd = trimEnd;
    }
}

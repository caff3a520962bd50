package editor;

import utils.AppCatalog;

/** A recorded glitch segment: a glitch type over [startTime, endTime] of the video, in ms. */
public class FilterItem {
    private int type;
    private long startTime, endTime;

    public FilterItem(int type, long startTime, long endTime) {
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStart(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEnd(long endTime) {
        this.endTime = endTime;
    }

    /** The timeline bar's colour in AppCatalog.colors: one per glitch type. */
    public int getColorIndex() {
        return type % AppCatalog.colors.length;
    }
}

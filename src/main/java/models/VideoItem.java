/*
 * Plain holder for one video's fields, filled through its setters and read through its getters. It
 * checks nothing, so each field keeps whatever value was set last, and a field never set stays
 * null or zero.
 */
package models;

/**
 * One video of "my creations", as read from the MediaStore row of a file in the save folder.
 */
public class VideoItem {
    private String path;
    private String name;
    private int id;
    private long size;
    private int duration;
    /**
     * Kept as text rather than a number, so the date stays in whatever form the code filling it
     * supplied.
     */
    private String dateModified;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getDateModified() {
        return dateModified;
    }

    public void setDateModified(String dateModified) {
        this.dateModified = dateModified;
    }
}

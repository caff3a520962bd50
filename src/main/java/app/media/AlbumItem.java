package app.media;

public class AlbumItem {
    public String path, name, coverPath;

    /**
     * Only path, name and coverPath are stored; the other arguments are not kept.
     */
    public AlbumItem(String path, boolean isCamera, String name, boolean hidden, String coverPath){
        this.path = path;
        this.name = name;
        this.coverPath = coverPath;
    }
}

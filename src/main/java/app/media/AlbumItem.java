package app.media;

public class AlbumItem {
    public String path, name, bucketId;

    /**
     * Only path, name and bucketId are stored; the other arguments are not kept.
     */
    public AlbumItem(String path, boolean isCamera, String name, boolean hidden, String bucketId){
        this.path = path;
        this.name = name;
        this.bucketId = bucketId;
    }
}

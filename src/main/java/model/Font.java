package model;

public class Font {
    /**
     * File name in the app's files/fonts folder.
     */
    public String fileName;
    public String name;
    public boolean selected;

    public Font(String fileName, String name) {
        this.fileName = fileName;
        this.name = name;
    }
}

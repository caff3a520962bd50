package model;

/**
 * One sticker of assets/stickers/stickers.json. fileName is its asset path, which is also its
 * path under the app's files once copied there.
 */
public class Sticker {
    public String fileName;
}

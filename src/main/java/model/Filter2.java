package model;

/**
 * One entry of assets/filters/filters.json.
 */
public class Filter2 {
    public String name;
    /**
     * values[0] is the default strength, 0 to 1.
     */
    public float[] values;
    /**
     * Asset path of the overlay texture.
     */
    public String texturePath;
}

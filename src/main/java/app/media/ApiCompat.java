package app.media;

import android.os.Build;

public class ApiCompat {
    /**
     * MediaStore has had the width and height columns since API 16.
     */
    public static boolean hasDimensionColumns() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}

/*
 * Picks a storage root and reports whether it can be read or, when asked, written. The root is a
 * custom path when one is set, and otherwise the external storage directory.
 */
package app.media;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class StorageUtils {
    private static String customPath;

    /**
     * Tests write access by making a subdirectory under path and creating a .probe file in it.
     * Success deletes both, while a failed mkdirs or an IOException gives false.
     */
    private static boolean canWriteDir(String path) {
        String probePath = path.toString() + "/17rd";
        File probeDir = new File(probePath);
        if (!probeDir.isDirectory()) {
            if (!probeDir.mkdirs()) {
                return false;
            }
        }
        boolean writable = false;
        File file = new File(probePath, ".probe");
        try {
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                writable = true;
                file.delete();
                probeDir.delete();
            }
        } catch (IOException ignore) {
        }
        return writable;
    }

    public static String getStorageDir() {
        if (TextUtils.isEmpty(customPath)) {
            // A null or empty customPath falls back to the external storage root with a trailing
            // slash.
            return Environment.getExternalStorageDirectory().getPath() + "/";
        }
        return customPath;
    }

    private static boolean isStorageUsable(String path, boolean requireWriteAccess) {
        boolean isCustomLocation = path.equals(customPath);
        boolean result = false;
        // A custom path is checked as a plain directory, without regard to the external storage
        // state.
        if (isCustomLocation) {
            if (requireWriteAccess) {
                result = canWriteDir(path);
            } else {
                File dir = new File(path);
                result = dir.exists() && dir.isDirectory() && dir.canRead();
            }
        } else {
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                if (requireWriteAccess) {
                    result = canWriteDir(path);
                } else {
                    result = true;
                }
            } else if (!requireWriteAccess && Environment.MEDIA_MOUNTED_READ_ONLY.equals(status)) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isStorageAvailable(boolean requireWriteAccess) {
        String path = getStorageDir();
        return isStorageUsable(path, requireWriteAccess);
    }
}

/*
 * Answers whether external storage can be read or written. isAvailable resolves the directory
 * through getDirectory, then checkDir either inspects that path directly or consults the platform
 * storage state, and it probes writability with a throwaway file.
 */
package app.media;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class ExternalStorage {
    private static String cachedDir;

    // Checks writability by creating and removing a probe file in a subdirectory.
    private static boolean isWritableDir(String path) {
        String testDirName = path.toString() + "/17rd";
        File testDir = new File(testDirName);
        // An existing directory is reused; otherwise it must be created, and a failed mkdirs means
        // the path is not writable.
        if (!testDir.isDirectory() && !testDir.mkdirs()) {
            return false;
        } else {
            File testFile = new File(testDirName, ".probe");

            boolean result;
            try {
                // A leftover probe is removed first, since createNewFile returns false when the
                // file already exists.
                if (testFile.exists()) {
                    testFile.delete();
                }

                if (testFile.createNewFile()) {
                    testFile.delete();
                    File[] content = testDir.listFiles();
                    // The test directory is removed only when empty, so content already there
                    // survives.
                    if (content == null || content.length <= 0) {
                        testDir.delete();
                    }

                    return true;
                }

                result = false;
            } catch (IOException e) {
                return false;
            }

            return result;
        }
    }

    private static boolean checkDir(String dir, boolean write) {
        // For the cached directory the filesystem is checked directly; otherwise the storage state
        // decides, so "mounted_ro" gives true for reading and false for writing.
        if (dir.equals(cachedDir)) {
            if (write) {
                return isWritableDir(dir);
            } else {
                File file = new File(dir);
                return file.exists() && file.isDirectory() && file.canRead();
            }
        } else {
            String state = Environment.getExternalStorageState();
            if ("mounted".equals(state)) {
                return write ? isWritableDir(dir) : true;
            } else {
                return !write && "mounted_ro".equals(state);
            }
        }
    }

    public static String getDirectory() {
        // A null or empty cache falls back to the external storage root with a trailing slash, a
        // path that then never matches cachedDir in checkDir.
        return TextUtils.isEmpty(cachedDir) ? Environment.getExternalStorageDirectory().getPath() + "/" : cachedDir;
    }

    public static boolean isAvailable(boolean forWriting) {
        return checkDir(getDirectory(), forWriting);
    }
}

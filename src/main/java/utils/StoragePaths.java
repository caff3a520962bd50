package utils;

import android.content.Context;
import android.os.Environment;

import com.mellemex.glitchvideoeditor.R;

import java.io.File;

/**
 * The app's folders, set up by init at application start. Saved videos go to one folder named
 * after the app under the public Movies folder: appDirectory, where the start screen creates it,
 * saveFolder, where the editors write, and videoDir, which my creations lists, are that folder,
 * and savePath is its path as the drawer shows it.
 */
public class StoragePaths {
    public static File appDirectory;
    public static File saveFolder;
    public static File videoDir;
    public static String savePath;

    public static void init(Context context) {
        appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), context.getString(R.string.app_name));
        saveFolder = appDirectory;
        videoDir = appDirectory;
        savePath = appDirectory.getAbsolutePath();
    }
}

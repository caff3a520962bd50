/*
 * Reads files bundled in the app's assets: openAsset opens one, readAssetText turns it into a
 * UTF-8 string, and readAssetList hands that text to JsonListParser for a typed list.
 */
package com.mellemex.glitchvideoeditor.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import helpers.JsonListParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

public class AssetReader {

    /**
     * The caller owns the returned stream and must close it.
     */
    public static InputStream openAsset(Context context, String name) throws IOException {
        AssetManager assetManager = context.getAssets();
        Log.e("logtest", "getFileFromAssets: "+name );
        return assetManager.open(name);
    }

    /**
     * Sizes the buffer from available() and fills it with one read. An IOException while opening
     * or reading is printed and null is returned, and the stream is closed in finally either way.
     */
    public static String readAssetText(Context context, String assetPath) {
        InputStream inputStream = null;
        try {
            String result = null;
            try {
                inputStream = openAsset(context, assetPath);
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                result = new String(buffer, Charset.forName("UTF-8"));
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return result;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
        }
    }

    public static <T> List<T> readAssetList(Context context, String assetPath, Class<T> type) {
        return JsonListParser.parse(readAssetText(context, assetPath), type);
    }


}

/*
 * Sets up app-wide services at process start, then copies bundled fonts and stickers out of assets
 * into the internal files directory. onCreate attaches the application to AppContext, then
 * initialises the SDK, an AppOpenManager and StoragePaths in that order. It runs the two copies
 * one after the other on BackgroundExecutor and then enqueues an empty task on TaskQueue. Each
 * copy opens its output with FileOutputStream, so every launch overwrites the files already there.
 */
package com.mellemex.glitchvideoeditor.utils;

import core.AppContext;

import android.app.Application;

import com.ru.admodule.AppOpenManager;

import helpers.BackgroundExecutor;
import utils.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import queue.TaskQueue;

import sdk.SdkInitializer;

import model.Sticker;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.getInstance().attach(this);
        SdkInitializer.initialize(getApplicationContext());
        new AppOpenManager(this);
        StoragePaths.init(getApplicationContext());
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                copyFontsToFiles();
                copyStickersToFiles();
                TaskQueue.enqueue(new Runnable() {
                    @Override
                    public void run() {
                        // nothing to do once the assets are copied
                    }
                });
            }
        });

    }
     /**
      * Copies each named font from assets/fonts into files/fonts, and the names must match the
      * asset files exactly. One try wraps the whole loop, so the first failure, such as a missing
      * asset, stops the fonts after it from being copied.
      */
     private void copyFontsToFiles(){
        File filesDir = getFilesDir();
        File fontsDir = new File(filesDir.getAbsolutePath(), "fonts");
        // mkdir is enough because getFilesDir returns an existing directory, and a fonts directory
        // that already exists is left as it is.
        fontsDir.mkdir();
        List<String> fonts = new ArrayList<>();
        fonts.add("Blockography.ttf");
        fonts.add("Bunya.ttf");
        fonts.add("Cutive.ttf");
        fonts.add("LoveYaLikeASister.ttf");
        fonts.add("ManyWeatz.ttf");
        fonts.add("Monoton.ttf");
        fonts.add("NothingYouCouldDo.ttf");
        fonts.add("Orbitron-Black.ttf");
        fonts.add("StrokeDimension.ttf");
        fonts.add("Swanky.ttf");
        fonts.add("Unica.ttf");
        fonts.add("UnifrakturCook.ttf");
        fonts.add("WaitingForTheSunrise.ttf");


        InputStream in = null;

        OutputStream out = null;
        try {



            for (String font : fonts) {
                in = getAssets().open("fonts/"+font);
                out = new FileOutputStream(new File(fontsDir, font));
                byte[] buffer = new byte[1024];
                int read;
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                // Closed inside the loop because in and out are reused for the next font; the
                // finally block only reaches the pair still open when an exception was thrown.
                in.close();
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the sticker list from stickers/stickers.json and copies each sticker's fileName asset
     * to the same relative path under the files directory, not under stickersDir. A fileName with
     * a directory part needs that directory to exist there.
     */
    private void copyStickersToFiles(){
        File filesDir = getFilesDir();
        File stickersDir = new File(filesDir.getAbsolutePath(), "stickers");
        stickersDir.mkdir();

        InputStream in = null;

        OutputStream out = null;

        List<Sticker> stickers = AssetReader.readAssetList(this, "stickers/stickers.json", Sticker.class);

        // Each sticker has its own try, so a failed copy is printed and the loop moves on to the
        // next sticker.
        for (Sticker sticker : stickers) {
            try {
                in = getAssets().open(sticker.fileName);

                out = new FileOutputStream(new File(getFilesDir(), sticker.fileName));
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }
}

package com.mellemex.glitchvideoeditor.imageeditornew.freetype;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.Log;

import app.texture.TextureLoader;

/**
 * Glyph textures for the text drawer, drawn with Android's own text rendering from a font file.
 * Runs on the GL thread.
 */
public class FreeType {

    /**
     * Returns seven ints per code: texture name, width, height, left and top of the glyph box
     * (from the pen position, top upwards from the baseline), advance in 1/64 pixel, and 0.
     * A glyph without ink (a space) has no texture and a size of 0.
     */
    public static int[] loadText(String fontFace, int[] codes, int height) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        try {
            paint.setTypeface(Typeface.createFromFile(fontFace));
        } catch (RuntimeException e) {
            Log.e("FreeType", "Font can not be loaded: " + fontFace);
        }
        paint.setTextSize(height);
        paint.setColor(Color.WHITE);
        int[] result = new int[codes.length * 7];
        Rect bounds = new Rect();
        for (int i = 0; i < codes.length; i++) {
            String glyph = new String(Character.toChars(codes[i]));
            paint.getTextBounds(glyph, 0, glyph.length(), bounds);
            int j = i * 7;
            if (bounds.width() > 0 && bounds.height() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawText(glyph, -bounds.left, -bounds.top, paint);
                result[j] = TextureLoader.loadTexture(bitmap, -1, true);
                result[j + 1] = bounds.width();
                result[j + 2] = bounds.height();
                result[j + 3] = bounds.left;
                result[j + 4] = -bounds.top;
            }
            result[j + 5] = Math.round(paint.measureText(glyph) * 64);
        }
        return result;
    }
}

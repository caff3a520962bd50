package app.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Uploads Bitmaps as GL textures (clamped, linear), on the thread that holds the GL context.
 */
public class TextureLoader {

    /**
     * Uploads the bitmap into a new texture, or into usedTexId when that is not -1, and returns
     * the texture's name.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId) {
        return loadTexture(bitmap, usedTexId, false);
    }

    /**
     * As loadTexture(Bitmap, int); with recycle the bitmap is recycled once uploaded.
     */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        int[] textures = {usedTexId};
        if (usedTexId == -1) {
            GLES20.glGenTextures(1, textures, 0);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (recycle) {
            bitmap.recycle();
        }
        return textures[0];
    }
}

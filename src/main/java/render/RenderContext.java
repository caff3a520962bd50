package render;

import android.opengl.GLES20;

import app.effect.GlFilter;
import app.shader.BaseFragmentShader;
import app.shader.QuadProgram;

import java.nio.FloatBuffer;

/**
 * The textures the operators draw with: an input and an output texture the size of the surface,
 * swapped after each step, and the framebuffer that draws into them. The image sits centred in
 * the surface at its largest fit; getImageLeft/getImageTop are its lower-left corner in GL pixels.
 * Needs the GL context's thread.
 */
public class RenderContext {
    private final int[] textures = new int[2];
    private final int[] framebuffer = new int[1];
    private int input = 0;
    private final int surfaceWidth, surfaceHeight;
    private final int imageLeft, imageTop, imageWidth, imageHeight;
    private final float scale;
    private final CopyFilter copyFilter = new CopyFilter();

    public RenderContext(int surfaceWidth, int surfaceHeight, int bitmapWidth, int bitmapHeight) {
        this.surfaceWidth = surfaceWidth;
        this.surfaceHeight = surfaceHeight;
        scale = Math.min(1f * surfaceWidth / bitmapWidth, 1f * surfaceHeight / bitmapHeight);
        imageWidth = Math.round(bitmapWidth * scale);
        imageHeight = Math.round(bitmapHeight * scale);
        imageLeft = (surfaceWidth - imageWidth) / 2;
        imageTop = (surfaceHeight - imageHeight) / 2;
        GLES20.glGenFramebuffers(1, framebuffer, 0);
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, surfaceWidth, surfaceHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
    }

    /**
     * Makes the framebuffer draw into the given texture.
     */
    public void bindFramebuffer(int textureId) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    /**
     * Starts a pass: clears the input texture and draws the photo's texture (a bitmap upload) into
     * the image area.
     */
    public void drawImage(int bitmapTexture) {
        bindFramebuffer(getInputTextureId());
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        copyFilter.draw(bitmapTexture, imageLeft, imageTop, imageWidth, imageHeight, true);
    }

    /**
     * Ends a pass: draws the input texture, which holds the result, to the window's framebuffer.
     */
    public void drawResult() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        copyFilter.draw(getInputTextureId(), 0, 0, surfaceWidth, surfaceHeight, false);
    }

    public void release() {
        GLES20.glDeleteTextures(2, textures, 0);
        GLES20.glDeleteFramebuffers(1, framebuffer, 0);
    }

    public int getInputTextureId() {
        return textures[input];
    }

    public int getOutputTextureId() {
        return textures[1 - input];
    }

    public void swapTextures() {
        input = 1 - input;
    }

    public int getSurfaceWidth() {
        return surfaceWidth;
    }

    public int getSurfaceHeight() {
        return surfaceHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageLeft() {
        return imageLeft;
    }

    public int getImageTop() {
        return imageTop;
    }

    /**
     * Image pixels on the surface per bitmap pixel.
     */
    public float getScale() {
        return scale;
    }

    /**
     * Plain copy of a texture into a viewport. A bitmap upload has its top row at v=0, a
     * framebuffer texture at v=1.
     */
    private static class CopyFilter extends GlFilter {
        private final QuadProgram quad = new QuadProgram();
        private final BaseFragmentShader shader = new BaseFragmentShader();
        private final FloatBuffer vertices = createBuffer(new float[]{-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f});
        private final FloatBuffer bitmapTexCoords = createBuffer(new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f});
        private final FloatBuffer framebufferTexCoords = createBuffer(new float[]{0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f});

        CopyFilter() {
            createProgram(quad.loadShader(), shader.getShaderId());
            quad.onProgramLinked(program);
            shader.onProgramLinked(program);
        }

        void draw(int texId, int x, int y, int width, int height, boolean fromBitmap) {
            GLES20.glUseProgram(program);
            GLES20.glViewport(x, y, width, height);
            quad.setVertexBuffer(vertices);
            quad.setTexCoordBuffer(fromBitmap ? bitmapTexCoords : framebufferTexCoords);
            shader.bindTexture(GLES20.GL_TEXTURE0, texId);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            quad.disableVertexArray();
            quad.disableTexCoordArray();
        }
    }
}

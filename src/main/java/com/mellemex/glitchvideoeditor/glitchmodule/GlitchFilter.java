/*
 * Setters can be called from any thread because they only write volatile fields; onDraw reads each
 * field once per frame on the GL thread and sends it as a uniform. onSetup creates the pattern
 * texture in the current context and must run before onDraw, and release deletes it. The pattern
 * is uploaded again only when a different array reference is set, so changing the contents of an
 * array that was already passed in place does not reach the shader.
 */
package com.mellemex.glitchvideoeditor.glitchmodule;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

import editor.DefaultPattern;
import editor.GlFilter;

/**
 * Draws the video through assets/glitch/glitch.frag: one glitch type (GlitchType ids, 0 none,
 * 100 the VHS_2 alternate) driven by the primary, secondary and random values and the pattern,
 * then a colour filter (an index of editor.FilterPicker.NAMES). The pattern (values -1..1) goes to
 * the shader as a one-row luminance texture.
 */
public class GlitchFilter extends GlFilter {
    private volatile int glitchType, filterIndex;
    private volatile float primaryValue, secondaryValue, randomValue;
    /**
     * Starts with the default pattern, so the first draw has something to upload even if
     * setPattern is never called.
     */
    private volatile float[] pattern = DefaultPattern.generate();
    /**
     * The array last sent to the texture, compared by reference; null forces the next upload.
     */
    private float[] uploaded;
    private int patternTexture;
    private final ByteBuffer patternBytes = ByteBuffer.allocateDirect(DefaultPattern.SIZE);

    public GlitchFilter(Context context) {
        super(context, "glitch/glitch.frag");
    }

    public void setPattern(float[] pattern) {
        this.pattern = pattern;
    }

    public void setGlitchType(int glitchType) {
        this.glitchType = glitchType;
    }

    public void setFilterIndex(int filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setPrimaryValue(float value) {
        primaryValue = value;
    }

    public void setSecondaryValue(float value) {
        secondaryValue = value;
    }

    public void setRandomValue(float value) {
        randomValue = value;
    }

    @Override
    protected void onSetup() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        patternTexture = texture[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, patternTexture);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // A new texture holds no data yet, so clearing uploaded makes the next onDraw upload the
        // current pattern into it.
        uploaded = null;
    }

    @Override
    protected void onDraw() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, patternTexture);
        float[] p = pattern;
        if (p != uploaded) {
            for (int i = 0; i < DefaultPattern.SIZE; i++) {
                // Maps -1..1 to a byte from 0 to 255: -1 gives 0, 0 gives round(127.5) = 128 and 1
                // gives 255. The array must hold at least DefaultPattern.SIZE values.
                patternBytes.put(i, (byte) Math.round((p[i] * 0.5f + 0.5f) * 255f));
            }
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, DefaultPattern.SIZE, 1, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, patternBytes);
            uploaded = p;
        }
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The sampler reads unit 1, which is where the pattern texture was bound above.
        GLES20.glUniform1i(uniform("uPattern"), 1);
        GLES20.glUniform1i(uniform("uType"), glitchType);
        GLES20.glUniform1i(uniform("uFilter"), filterIndex);
        GLES20.glUniform1f(uniform("uPrimary"), primaryValue);
        GLES20.glUniform1f(uniform("uSecondary"), secondaryValue);
        GLES20.glUniform1f(uniform("uRandom"), randomValue);
    }

    @Override
    public void release() {
        GLES20.glDeleteTextures(1, new int[]{patternTexture}, 0);
        super.release();
    }
}

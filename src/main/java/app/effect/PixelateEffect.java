package app.effect;

import android.opengl.GLES20;

import app.shader.PixelateProgram;

/**
 * Pixelate effect
 */
public class PixelateEffect extends GlEffect {

    @Override
    protected void createShader() {
        // The setter casts shader back to PixelateProgram, so this type must match.
        shader = new PixelateProgram();
    }

    public void setSize(final float size) {
        GLES20.glUseProgram(programId);
        ((PixelateProgram) shader).setSize(size);
    }
}

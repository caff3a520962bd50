package app.effect;

import android.opengl.GLES20;

import app.shader.SepiaProgram;

/**
 * Pixelate effect
 */
public class PixelateEffect extends GlEffect {

    @Override
    protected void createShader() {
        // The setter casts shader back to SepiaProgram, so this type must match.
        shader = new SepiaProgram();
    }

    public void setSize(final float size) {
        GLES20.glUseProgram(programId);
        ((SepiaProgram) shader).setSize(size);
    }
}

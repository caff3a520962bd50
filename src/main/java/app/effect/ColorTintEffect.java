package app.effect;

import android.opengl.GLES20;

import app.shader.ColorTintProgram;

/**
 * Color tint effect
 */
public class ColorTintEffect extends GlEffect {

    @Override
    protected void createShader() {
        // Setters cast shader to ColorTintProgram, so the type made here must match.
        shader = new ColorTintProgram();
    }

    public void setOffset(float x, float y) {
        GLES20.glUseProgram(programId);
        ((ColorTintProgram) shader).setOffset(x, y);
    }

    public void setAmount(float amount) {
        GLES20.glUseProgram(programId);
        ((ColorTintProgram) shader).setAmount(amount);
    }

    public void setViewport(int w, int h) {
        // Each setter binds this program first so the values reach it.
        GLES20.glUseProgram(programId);
        ((ColorTintProgram) shader).setViewport(w, h);
    }
}

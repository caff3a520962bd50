package app.effect;

import android.opengl.GLES20;

import app.shader.RippleProgram;

/**
 * Color tint effect
 */
public class ColorTintEffect extends GlEffect {

    @Override
    protected void createShader() {
        // Setters cast shader to RippleProgram, so the type made here must match.
        shader = new RippleProgram();
    }

    public void setOffset(float x, float y) {
        GLES20.glUseProgram(programId);
        ((RippleProgram) shader).setOffset(x, y);
    }

    public void setAmount(float amount) {
        GLES20.glUseProgram(programId);
        ((RippleProgram) shader).setAmount(amount);
    }

    public void setViewport(int w, int h) {
        // Each setter binds this program first so the values reach it.
        GLES20.glUseProgram(programId);
        ((RippleProgram) shader).setViewport(w, h);
    }
}

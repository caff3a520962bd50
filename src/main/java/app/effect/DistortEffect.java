package app.effect;

import android.opengl.GLES20;

import app.shader.DistortProgram;

/**
 * Distort effect
 */
public class DistortEffect extends GlEffect {

    @Override
    protected void createShader() {
        // All three setters cast shader to DistortProgram, so the type made here must match.
        shader = new DistortProgram();
    }

    public void setBarrel(float amount) {
        // Each setter binds this program first so its values reach it.
        GLES20.glUseProgram(programId);
        ((DistortProgram) shader).setBarrel(amount);
    }

    public void setCenter(float amount) {
        GLES20.glUseProgram(programId);
        ((DistortProgram) shader).setCenter(amount);
    }

    public void setZoom(float amount) {
        GLES20.glUseProgram(programId);
        ((DistortProgram) shader).setZoom(amount);
    }
}

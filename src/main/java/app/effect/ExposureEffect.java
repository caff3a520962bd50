/*
 * Exposure effect on the GlEffect pipeline; createShader supplies an ExposureProgram, and the
 * setters bind the program before toggling the effect or setting its amount.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.ExposureProgram;

/**
 * Exposure effect
 */
public class ExposureEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new ExposureProgram();
    }

    public void setEnabled(boolean enabled) {
        GLES20.glUseProgram(programId);
        ((ExposureProgram) shader).setEnabled(enabled);
    }

    public void setExposure(float amount) {
        GLES20.glUseProgram(programId);
        ((ExposureProgram) shader).setExposure(amount);
    }
}

/*
 * Hue, saturation and contrast adjustment on the GlEffect pipeline, with the work delegated to a
 * HueProgram. Each setter makes the program current, then forwards one amount.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.HueProgram;

/**
 * Hue effect
 */
public class HueEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new HueProgram();
    }

    /**
     * The cast to HueProgram relies on createShader having built that type.
     */
    public void setHue(float amount) {
        GLES20.glUseProgram(programId);
        ((HueProgram) shader).setHue(amount);
    }

    public void setSaturation(float amount) {
        GLES20.glUseProgram(programId);
        ((HueProgram) shader).setSaturation(amount);
    }

    public void setContrast(float amount) {
        GLES20.glUseProgram(programId);
        ((HueProgram) shader).setContrast(amount);
    }
}

/*
 * Contrast-style adjustment on the GlEffect pipeline, with the work delegated to a
 * ContrastProgram. Each setter makes the program current and forwards a color, brightness, gamma,
 * sharpness or pixel size.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.ContrastProgram;

/**
 * Contrast effect
 */
public class ContrastEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new ContrastProgram();
    }

    public void setColor(float r, float g, float b, float a) {
        // Each setter casts shader to ContrastProgram, so createShader must keep making that type
        // or these calls throw ClassCastException.
        GLES20.glUseProgram(programId);
        ((ContrastProgram) shader).setColor(r, g, b, a);
    }

    public void setBrightness(float brightness) {
        GLES20.glUseProgram(programId);
        ((ContrastProgram) shader).setBrightness(brightness);
    }

    public void setGamma(float gamma) {
        GLES20.glUseProgram(programId);
        ((ContrastProgram) shader).setGamma(gamma);
    }

    public void setSharpness(float sharpness) {
        GLES20.glUseProgram(programId);
        ((ContrastProgram) shader).setSharpness(sharpness);
    }

    public void setSize(int w, int h) {
        GLES20.glUseProgram(programId);
        ((ContrastProgram) shader).setSize(w, h);
    }
}

/*
 * Warp effect on the GlEffect pipeline; createShader supplies a WarpProgram, and the setters bind
 * the program before passing an amount or an integer mode.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.WarpProgram;

/**
 * Warp effect
 */
public class WarpEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new WarpProgram();
    }

    public void setAmount(float amount) {
        GLES20.glUseProgram(programId);
        ((WarpProgram) shader).setAmount(amount);
    }

    public void setMode(int mode) {
        GLES20.glUseProgram(programId);
        ((WarpProgram) shader).setMode(mode);
    }
}

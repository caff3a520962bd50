/*
 * Color balance effect on the GlEffect pipeline; createShader supplies a ColorBalanceProgram, and
 * the two setters bind the program before sending RGB values for shadows or highlights.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.ColorBalanceProgram;

/**
 * Color balance effect
 */
public class ColorBalanceEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new ColorBalanceProgram();
    }

    public void setShadows(float r, float g, float b) {
        GLES20.glUseProgram(programId);
        ((ColorBalanceProgram) shader).setShadows(r, g, b);
    }

    public void setHighlights(float r, float g, float b) {
        GLES20.glUseProgram(programId);
        ((ColorBalanceProgram) shader).setHighlights(r, g, b);
    }
}

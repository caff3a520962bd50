/*
 * Grain effect on the GlEffect pipeline; createShader supplies a GrainProgram, and setColor binds
 * the program before passing an RGBA color.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.GrainProgram;

/**
 * Grain effect
 */
public class GrainEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new GrainProgram();
    }

    public void setColor(float r, float g, float b, float a) {
        GLES20.glUseProgram(programId);
        ((GrainProgram) shader).setColor(r, g, b, a);
    }
}

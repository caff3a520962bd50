/*
 * Mirror effect on the GlEffect pipeline; createShader supplies a MirrorProgram, and setAxis binds
 * the program before passing the axis value.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.MirrorProgram;

/**
 * Mirror effect
 */
public class MirrorEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new MirrorProgram();
    }

    public void setAxis(final float axis) {
        GLES20.glUseProgram(programId);
        ((MirrorProgram) shader).setAxis(axis);
    }
}

/*
 * Skew effect on the GlEffect pipeline, delegated to a SkewProgram. Each setter binds the program
 * and then forwards skew factors, an angle or a scale.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.SkewProgram;

/**
 * Skew effect
 */
public class SkewEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new SkewProgram();
    }

    public void setSkew(float x, float y) {
        // The cast depends on createShader producing a SkewProgram.
        GLES20.glUseProgram(programId);
        ((SkewProgram) shader).setSkew(x, y);
    }

    public void setAngle(float amount) {
        GLES20.glUseProgram(programId);
        ((SkewProgram) shader).setAngle(amount);
    }

    public void setScale(float amount) {
        GLES20.glUseProgram(programId);
        ((SkewProgram) shader).setScale(amount);
    }
}

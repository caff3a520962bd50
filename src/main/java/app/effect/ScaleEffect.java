/*
 * Scale and offset transform on the GlEffect pipeline, delegated to a ScaleProgram. Each setter
 * makes the program current and forwards one axis value.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.ScaleProgram;

/**
 * Scale effect
 */
public class ScaleEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new ScaleProgram();
    }

    public void setScaleX(float amount) {
        // The cast to ScaleProgram holds only while createShader keeps building that type.
        GLES20.glUseProgram(programId);
        ((ScaleProgram) shader).setScaleX(amount);
    }

    public void setScaleY(float amount) {
        GLES20.glUseProgram(programId);
        ((ScaleProgram) shader).setScaleY(amount);
    }

    public void setOffsetX(float amount) {
        GLES20.glUseProgram(programId);
        ((ScaleProgram) shader).setOffsetX(amount);
    }

    public void setOffsetY(float amount) {
        GLES20.glUseProgram(programId);
        ((ScaleProgram) shader).setOffsetY(amount);
    }
}

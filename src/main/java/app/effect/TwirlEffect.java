/*
 * Twirl distortion on the GlEffect pipeline, delegated to a TwirlProgram. Each setter binds the
 * program before forwarding an angle, radius or center value.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.TwirlProgram;

/**
 * Twirl effect
 */
public class TwirlEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new TwirlProgram();
    }

    public void setAngle(float amount) {
        // The cast depends on createShader producing a TwirlProgram.
        GLES20.glUseProgram(programId);
        ((TwirlProgram) shader).setAngle(amount);
    }

    public void setRadius(float amount) {
        GLES20.glUseProgram(programId);
        ((TwirlProgram) shader).setRadius(amount);
    }

    public void setCenter(float amount) {
        GLES20.glUseProgram(programId);
        ((TwirlProgram) shader).setCenter(amount);
    }
}

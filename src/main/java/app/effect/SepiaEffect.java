package app.effect;

import android.opengl.GLES20;

import app.shader.SepiaProgram;

/**
 * Sepia effect
 */
public class SepiaEffect extends GlEffect {

    @Override
    protected void createShader() {
        // The setter casts shader to SepiaProgram, so this type must match.
        shader = new SepiaProgram();
    }

    public void setStrength(final float strength) {
        GLES20.glUseProgram(programId);
        ((SepiaProgram) shader).setStrength(strength);
    }
}

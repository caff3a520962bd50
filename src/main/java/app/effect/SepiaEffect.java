package app.effect;

import android.opengl.GLES20;

import app.shader.RotationProgram;

/**
 * Sepia effect
 */
public class SepiaEffect extends GlEffect {

    @Override
    protected void createShader() {
        // The setter casts shader to RotationProgram, so this type must match.
        shader = new RotationProgram();
    }

    public void setStrength(final float strength) {
        GLES20.glUseProgram(programId);
        ((RotationProgram) shader).setStrength(strength);
    }
}

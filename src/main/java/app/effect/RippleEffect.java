package app.effect;

import android.opengl.GLES20;

import app.shader.RippleProgram;

/**
 * Ripple effect
 */
public class RippleEffect extends GlEffect {

    @Override
    protected void createShader() {
        // Both setters cast shader to RippleProgram, so the type made here must match.
        shader = new RippleProgram();
    }

    public void setFrequency(float frequency) {
        // Bound first so the value reaches this program.
        GLES20.glUseProgram(programId);
        ((RippleProgram) shader).setFrequency(frequency);
    }

    public void setAmplitude(float amplitude) {
        GLES20.glUseProgram(programId);
        ((RippleProgram) shader).setAmplitude(amplitude);
    }
}

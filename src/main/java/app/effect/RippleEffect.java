package app.effect;

import android.opengl.GLES20;

import app.shader.DistortProgram;

/**
 * Ripple effect
 */
public class RippleEffect extends GlEffect {

    @Override
    protected void createShader() {
        // Both setters cast shader to DistortProgram, so the type made here must match.
        shader = new DistortProgram();
    }

    public void setFrequency(float frequency) {
        // Bound first so the value reaches this program.
        GLES20.glUseProgram(programId);
        ((DistortProgram) shader).setFrequency(frequency);
    }

    public void setAmplitude(float amplitude) {
        GLES20.glUseProgram(programId);
        ((DistortProgram) shader).setAmplitude(amplitude);
    }
}

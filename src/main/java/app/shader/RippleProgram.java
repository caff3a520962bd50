package app.shader;

import android.opengl.GLES20;

/**
 * Rings rippling out from the middle: frequency (radians a unit of distance) and amplitude.
 */
public class RippleProgram extends EditorProgram {

    public RippleProgram() {
        super("RippleFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Frequency", "u_Amplitude");
    }

    public void setFrequency(float frequency) {
        setFloat("u_Frequency", frequency);
    }

    public void setAmplitude(float amplitude) {
        setFloat("u_Amplitude", amplitude);
    }
}

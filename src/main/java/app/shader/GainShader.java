package app.shader;

import android.opengl.GLES20;

/**
 * Gain and bias: each channel times the gain, plus the bias.
 */
public class GainShader extends EditorProgram {

    public GainShader() {
        super("GainFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Gain", "u_Bias");
    }

    public void setGain(float gain) {
        setFloat("u_Gain", gain);
    }

    public void setBias(float bias) {
        setFloat("u_Bias", bias);
    }
}

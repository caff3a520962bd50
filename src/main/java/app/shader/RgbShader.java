/*
 * Scales the red, green and blue channels separately; each setter writes one float to its own
 * uniform, so the gains change independently.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Red, green and blue gains (each 0 to 1).
 */
public class RgbShader extends EditorProgram {

    public RgbShader() {
        super("RgbFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Red", "u_Green", "u_Blue");
    }

    public void setRed(float red) {
        setFloat("u_Red", red);
    }

    public void setGreen(float green) {
        setFloat("u_Green", green);
    }

    public void setBlue(float blue) {
        setFloat("u_Blue", blue);
    }
}

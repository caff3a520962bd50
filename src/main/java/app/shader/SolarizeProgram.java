/*
 * Solarizes the bound texture; apart from the texture it takes no parameters.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Solarize: the light tones inverted.
 */
public class SolarizeProgram extends EditorProgram {

    public SolarizeProgram() {
        super("SolarizeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture");
    }
}

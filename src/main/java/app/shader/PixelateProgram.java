package app.shader;

import android.opengl.GLES20;

/**
 * Fragment half of the colour-temperature adjustment: applies the gains ColorTintProgram passes.
 */
public class PixelateProgram extends EditorProgram {

    public PixelateProgram() {
        super("TemperatureFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture");
    }
}

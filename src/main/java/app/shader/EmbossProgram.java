package app.shader;

import android.opengl.GLES20;

/**
 * Emboss: a grey relief of the picture.
 */
public class EmbossProgram extends EditorProgram {

    public EmbossProgram() {
        super("EmbossFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture");
    }
}

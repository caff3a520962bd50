/*
 * Inverts the bound texture's colours; only the texture sampler is set, with no other parameter.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * The picture's colours inverted.
 */
public class InvertProgram extends EditorProgram {

    public InvertProgram() {
        super("InvertFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture");
    }
}

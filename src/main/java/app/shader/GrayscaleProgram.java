/*
 * Turns the bound texture grey; it has no setting beyond the texture itself.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * The picture in grey.
 */
public class GrayscaleProgram extends EditorProgram {

    public GrayscaleProgram() {
        super("GrayscaleFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture");
    }
}

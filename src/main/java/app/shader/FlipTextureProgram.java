package app.shader;

import android.opengl.GLES20;

/**
 * The picture flipped left to right.
 */
public class FlipTextureProgram extends EditorProgram {

    public FlipTextureProgram() {
        super("FlipTextureFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture");
    }
}

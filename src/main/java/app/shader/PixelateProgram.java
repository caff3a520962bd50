package app.shader;

import android.opengl.GLES20;

/**
 * Pixelate: blocks of a size in pixels.
 */
public class PixelateProgram extends EditorProgram {

    public PixelateProgram() {
        super("PixelateFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Size");
    }

    public void setSize(float size) {
        setFloat("u_Size", size);
    }
}

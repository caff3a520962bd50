package app.shader;

import android.opengl.GLES20;

/**
 * Outline: dark lines a width (pixels) wide along the picture's edges.
 */
public class OutlineProgram extends EditorProgram {

    public OutlineProgram() {
        super("OutlineFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Width");
    }

    public void setWidth(float width) {
        setFloat("u_Width", width);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * Edge detection: the brightness gradient measured a width (pixels) apart, light on black.
 */
public class EdgeProgram extends EditorProgram {

    public EdgeProgram() {
        super("EdgeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Width");
    }

    public void setWidth(float width) {
        setFloat("u_Width", width);
    }
}

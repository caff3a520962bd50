package app.shader;

import android.opengl.GLES20;

/**
 * Edge-keeping noise reduction; OpacityOperator passes its value (0 to 1) as the width.
 */
public class EdgeProgram extends EditorProgram {

    public EdgeProgram() {
        super("DenoiseFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Strength");
    }

    public void setWidth(float width) {
        setFloat("u_Strength", width);
    }
}

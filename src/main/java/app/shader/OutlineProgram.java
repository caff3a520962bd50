package app.shader;

import android.opengl.GLES20;

/**
 * Contrast around mid-grey; ContrastOperator passes its contrast (0 to 2, 1 unchanged) as the
 * width.
 */
public class OutlineProgram extends EditorProgram {

    public OutlineProgram() {
        super("ContrastFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Contrast");
    }

    public void setWidth(float width) {
        setFloat("u_Contrast", width);
    }
}

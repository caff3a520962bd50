package app.shader;

import android.opengl.GLES20;

/**
 * Mirror: right of the axis (0 to 1 across) the left side shows reflected.
 */
public class MirrorProgram extends EditorProgram {

    public MirrorProgram() {
        super("MirrorFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Axis");
    }

    public void setAxis(float axis) {
        setFloat("u_Axis", axis);
    }
}

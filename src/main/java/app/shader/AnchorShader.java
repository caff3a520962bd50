package app.shader;

import android.opengl.GLES20;

/**
 * The picture stretched so that its point at the anchor (0 to 1 across and up) lands in the middle.
 */
public class AnchorShader extends EditorProgram {

    public AnchorShader() {
        super("AnchorFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Anchor");
    }

    public void setAnchor(float x, float y) {
        setVec2("u_Anchor", x, y);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * The picture moved by a position (parts of its width and height).
 */
public class PositionShader extends EditorProgram {

    public PositionShader() {
        super("PositionFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Position");
    }

    public void setPosition(float x, float y) {
        setVec2("u_Position", x, y);
    }
}

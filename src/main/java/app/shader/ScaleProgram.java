package app.shader;

import android.opengl.GLES20;

/**
 * Scale about the middle (1 leaves the size) and offset (parts of the picture).
 */
public class ScaleProgram extends EditorProgram {

    public ScaleProgram() {
        super("ScaleFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_ScaleX", "u_ScaleY", "u_OffsetX", "u_OffsetY");
    }

    public void setScaleX(float scale) {
        setFloat("u_ScaleX", scale);
    }

    public void setScaleY(float scale) {
        setFloat("u_ScaleY", scale);
    }

    public void setOffsetX(float offset) {
        setFloat("u_OffsetX", offset);
    }

    public void setOffsetY(float offset) {
        setFloat("u_OffsetY", offset);
    }
}

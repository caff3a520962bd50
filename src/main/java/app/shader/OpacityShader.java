package app.shader;

import android.opengl.GLES20;

/**
 * The texture scaled within its rectangle (1 fills it) at an opacity.
 */
public class OpacityShader extends EditorProgram {

    public OpacityShader() {
        super("OpacityFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Opacity", "u_Scale");
    }

    public void setOpacity(float opacity) {
        setFloat("u_Opacity", opacity);
    }

    public void setScale(float scaleX, float scaleY) {
        setVec2("u_Scale", scaleX, scaleY);
    }
}

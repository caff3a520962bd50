package app.shader;

import android.opengl.GLES20;

/**
 * Unsharp mask; SharpenOperator passes its sharpness (0 to 100) as the opacity and the texture
 * size as the scale.
 */
public class OpacityShader extends EditorProgram {

    public OpacityShader() {
        super("SharpenFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Amount", "u_Size");
    }

    public void setOpacity(float opacity) {
        setFloat("u_Amount", opacity);
    }

    public void setScale(float scaleX, float scaleY) {
        setVec2("u_Size", scaleX, scaleY);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * The texture at an alpha, for blending.
 */
public class BlendShader extends EditorProgram {

    public BlendShader() {
        super("FadeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Opacity");
    }

    public void setAlpha(float alpha) {
        setFloat("u_Opacity", alpha);
    }
}

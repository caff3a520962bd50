package app.shader;

import android.opengl.GLES20;

/**
 * The texture faded to an opacity (0 gone, 1 as it is).
 */
public class FadeTextureProgram extends EditorProgram {

    public FadeTextureProgram() {
        super("FadeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Opacity");
    }

    public void setOpacity(float opacity) {
        setFloat("u_Opacity", opacity);
    }
}

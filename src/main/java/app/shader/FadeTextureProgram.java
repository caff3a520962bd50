package app.shader;

import android.opengl.GLES20;

/**
 * Shadows; ShadowOperator passes its shadow (-2 to 2, 0 unchanged) as the opacity.
 */
public class FadeTextureProgram extends EditorProgram {

    public FadeTextureProgram() {
        super("ShadowFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Shadow");
    }

    public void setOpacity(float opacity) {
        setFloat("u_Shadow", opacity);
    }
}

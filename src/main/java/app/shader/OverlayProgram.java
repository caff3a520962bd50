package app.shader;

import android.opengl.GLES20;

/**
 * Overlay blend of a second texture over the image, at an opacity.
 */
public class OverlayProgram extends EditorProgram {

    public OverlayProgram() {
        super("OverlayFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Overlay", "u_Opacity");
    }

    public void setOverlayTexture(int unit, int texture) {
        bindSampler("u_Overlay", unit, texture);
    }

    public void setOpacity(float opacity) {
        setFloat("u_Opacity", opacity);
    }
}

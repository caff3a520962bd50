package app.shader;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * Overlay blend of a second texture over the image, at an opacity. The overlay has texture
 * coordinates of its own (a_OverlayTexCoord, in OverlayVertexShader.glsl).
 */
public class OverlayProgram extends EditorProgram {

    public OverlayProgram() {
        super("OverlayFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Overlay", "u_Opacity", "a_OverlayTexCoord");
    }

    public void setOverlayTexture(int unit, int texture) {
        bindSampler("u_Overlay", unit, texture);
    }

    public void setOverlayTexCoords(FloatBuffer texCoords) {
        texCoords.position(0);
        GLES20.glVertexAttribPointer(getLocation("a_OverlayTexCoord"), 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(getLocation("a_OverlayTexCoord"));
    }

    public void disableOverlayTexCoords() {
        GLES20.glDisableVertexAttribArray(getLocation("a_OverlayTexCoord"));
    }

    public void setOpacity(float opacity) {
        setFloat("u_Opacity", opacity);
    }
}

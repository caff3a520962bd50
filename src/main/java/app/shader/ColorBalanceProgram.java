package app.shader;

import android.opengl.GLES20;

/**
 * Colour balance: per-channel shifts of the dark tones and of the light tones (0 leaves a channel).
 */
public class ColorBalanceProgram extends EditorProgram {

    public ColorBalanceProgram() {
        super("ColorBalanceFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Shadows", "u_Highlights");
    }

    public void setShadows(float r, float g, float b) {
        setVec3("u_Shadows", r, g, b);
    }

    public void setHighlights(float r, float g, float b) {
        setVec3("u_Highlights", r, g, b);
    }
}

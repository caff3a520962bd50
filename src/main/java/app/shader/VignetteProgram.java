package app.shader;

import android.opengl.GLES20;

/**
 * Vignette: darker away from the centre (pixels), strength 0 (none) to 1 (black corners).
 */
public class VignetteProgram extends EditorProgram {

    public VignetteProgram() {
        super("VignetteFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Center", "u_Strength");
    }

    public void setCenter(int x, int y) {
        setIVec2("u_Center", x, y);
    }

    public void setStrength(float strength) {
        setFloat("u_Strength", strength);
    }
}

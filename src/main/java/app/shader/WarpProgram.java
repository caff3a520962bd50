package app.shader;

import android.opengl.GLES20;

/**
 * Warp by an amount: waves (mode 0) or a bulge in the middle (other modes).
 */
public class WarpProgram extends EditorProgram {

    public WarpProgram() {
        super("WarpFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Amount", "u_Mode");
    }

    public void setAmount(float amount) {
        setFloat("u_Amount", amount);
    }

    public void setMode(int mode) {
        setInt("u_Mode", mode);
    }
}

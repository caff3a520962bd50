/*
 * Applies a gamma curve to the bound texture; setGamma writes its float straight into the u_Gamma
 * uniform.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Gamma (0 to 2, 1 unchanged).
 */
public class GammaShader extends EditorProgram {

    public GammaShader() {
        super("GammaFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Gamma");
    }

    public void setGamma(float gamma) {
        setFloat("u_Gamma", gamma);
    }
}

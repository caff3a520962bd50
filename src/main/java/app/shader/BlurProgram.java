package app.shader;

import android.opengl.GLES20;

/**
 * Saturation; SaturationOperator passes its saturation (0 grey to 4, 1 unchanged) as the radius.
 */
public class BlurProgram extends EditorProgram {

    public BlurProgram() {
        super("SaturationFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Saturation");
    }

    public void setRadius(float radius) {
        setFloat("u_Saturation", radius);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * Exposure in stops, when enabled (it is until switched off).
 */
public class ExposureProgram extends EditorProgram {

    public ExposureProgram() {
        super("ExposureFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Disabled", "u_Exposure");
    }

    public void setEnabled(boolean enabled) {
        setBool("u_Disabled", !enabled);
    }

    public void setExposure(float exposure) {
        setFloat("u_Exposure", exposure);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * A waving flag, from the left edge (the right when inverted), still when not enabled.
 */
public class FlagEffectShader extends EditorProgram {

    public FlagEffectShader() {
        super("FlagFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Enabled", "u_Inverted", "u_Intensity");
    }

    public void setEnabled(boolean enabled) {
        setBool("u_Enabled", enabled);
    }

    public void setInverted(boolean inverted) {
        setBool("u_Inverted", inverted);
    }

    public void setIntensity(float intensity) {
        setFloat("u_Intensity", intensity);
    }
}

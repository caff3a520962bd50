package app.shader;

import android.opengl.GLES20;

/**
 * Tone curve; LevelOperator passes its level (0 to 100) as the intensity.
 */
public class VignetteProgram extends EditorProgram {

    public VignetteProgram() {
        super("ToneFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Tone");
    }

    public void setIntensity(float intensity) {
        setFloat("u_Tone", intensity);
    }
}

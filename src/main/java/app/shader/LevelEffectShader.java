package app.shader;

import android.opengl.GLES20;

/**
 * Tone level, 0 (as it is) to 100 (a full S-curve).
 */
public class LevelEffectShader extends EditorProgram {

    public LevelEffectShader() {
        super("LevelFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Level");
    }

    public void setLevel(float level) {
        setFloat("u_Level", level);
    }
}

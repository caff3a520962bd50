/*
 * Tones the picture sepia at an adjustable strength.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Sepia tone, strength 0 (none) to 1 (full, until set).
 */
public class SepiaProgram extends EditorProgram {

    public SepiaProgram() {
        super("SepiaFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Strength");
    }

    @Override
    public void onProgramLinked(int program) {
        super.onProgramLinked(program);
        // The program must be current for the uniform write to reach it, so strength 1 is in place
        // before any setter is called.
        GLES20.glUseProgram(program);
        setStrength(1f);
    }

    public void setStrength(float strength) {
        setFloat("u_Strength", strength);
    }
}

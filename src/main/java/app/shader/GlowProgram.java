package app.shader;

import android.opengl.GLES20;

/**
 * Glow: the picture's blur (over 8 pixels) screened over it, intensity 0 (none) to 100.
 */
public class GlowProgram extends EditorProgram {

    public GlowProgram() {
        super("GlowFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Radius", "u_Strength");
    }

    @Override
    public void onProgramLinked(int program) {
        super.onProgramLinked(program);
        GLES20.glUseProgram(program);
        setFloat("u_Radius", 8f);
    }

    public void setIntensity(float intensity) {
        setFloat("u_Strength", intensity);
    }
}

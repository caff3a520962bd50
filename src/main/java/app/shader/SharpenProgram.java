/*
 * Sharpens the picture at a fixed amount, with no public setter.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Sharpen: an unsharp mask of fixed strength.
 */
public class SharpenProgram extends EditorProgram {

    public SharpenProgram() {
        super("SharpenFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Amount");
    }

    @Override
    public void onProgramLinked(int program) {
        super.onProgramLinked(program);
        // The program is made current first so that u_Amount 50 is stored in this program.
        GLES20.glUseProgram(program);
        setFloat("u_Amount", 50f);
    }
}

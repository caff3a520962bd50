/*
 * Joins the shared transition main source with the dreamy source into one fragment shader; it adds
 * no uniforms, so linking only defers and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class DreamyShader extends TransitionShader {

    public DreamyShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/Dreamy.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }
}

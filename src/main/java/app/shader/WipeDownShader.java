/*
 * Joins the shared transition main source with the wipe-down source into one fragment shader; it
 * adds no uniforms, so linking only defers and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class WipeDownShader extends TransitionShader {

    public WipeDownShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/wipeDown.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }
}

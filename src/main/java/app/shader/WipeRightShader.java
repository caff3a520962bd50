/*
 * Joins the shared transition main source with the wipe-right source into one fragment shader; it
 * adds no uniforms, so linking only defers and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class WipeRightShader extends TransitionShader {

    public WipeRightShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/wipeRight.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }
}

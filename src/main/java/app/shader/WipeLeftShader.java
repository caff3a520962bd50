/*
 * Joins the shared transition main source with the wipe-left source into one fragment shader; it
 * adds no uniforms, so linking only defers and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class WipeLeftShader extends TransitionShader {

    public WipeLeftShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/wipeLeft.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }
}

/*
 * Joins the shared transition main source with the vertical bow-tie source into one fragment
 * shader; it registers no uniforms of its own, so linking only defers and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class BowTieVerticalShader extends TransitionShader {

    public BowTieVerticalShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/BowTieVertical.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }
}

/*
 * Joins the shared transition main source with the horizontal bow-tie source into one fragment
 * shader; it registers no uniforms of its own, so linking just defers to the parent and rebinds.
 */
package app.shader;

import android.opengl.GLES20;

public class BowTieHorizontalShader extends TransitionShader {

    public BowTieHorizontalShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/BowTieHorizontal.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        bindLocations(programId);
    }
}

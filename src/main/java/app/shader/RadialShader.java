/*
 * Joins the shared transition main source with the radial source into one fragment shader and
 * registers a float smoothness after linking for setSmoothness to write.
 */
package app.shader;

import android.opengl.GLES20;

public class RadialShader extends TransitionShader {

    public RadialShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/Radial.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("smoothness", true);
        bindLocations(programId);
    }

    public void setSmoothness(float value) {
        setFloat("smoothness", value);
    }
}

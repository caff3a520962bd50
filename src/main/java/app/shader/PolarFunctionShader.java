/*
 * Joins the shared transition main source with the polar-function source and registers an integer
 * segments uniform after linking, which setSegments writes through glUniform1i.
 */
package app.shader;

import android.opengl.GLES20;

public class PolarFunctionShader extends TransitionShader {

    public PolarFunctionShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/polar_function.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("segments", true);
        bindLocations(programId);
    }

    public void setSegments(int value) {
        setInt("segments", value);
    }
}

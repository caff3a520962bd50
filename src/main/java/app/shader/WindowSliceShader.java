/*
 * Joins the shared transition main source with the window-slice source; after linking, the count
 * and smoothness locations go into fields rather than the base map, and the two setters write
 * floats to the current program.
 */
package app.shader;

import android.opengl.GLES20;

public class WindowSliceShader extends TransitionShader {

    private int countLocation;
    private int smoothnessLocation;

    public WindowSliceShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/windowslice.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        countLocation = GLES20.glGetUniformLocation(programId, "count");
        smoothnessLocation = GLES20.glGetUniformLocation(programId, "smoothness");
        // The map holds no names from this class, so these fields are what the setters use.
        bindLocations(programId);
    }

    public void setCount(float value) {
        GLES20.glUniform1f(countLocation, value);
    }

    public void setSmoothness(float value) {
        GLES20.glUniform1f(smoothnessLocation, value);
    }
}

/*
 * Joins the shared transition main source with the angular source; after linking the
 * starting-angle uniform is looked up directly into a field, which setStartingAngle writes,
 * instead of going through the base map.
 */
package app.shader;

import android.opengl.GLES20;

public class StartingAngleShader extends TransitionShader {

    private int startingAngleLocation;

    public StartingAngleShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/angular.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        startingAngleLocation = GLES20.glGetUniformLocation(programId, "startingAngle");
        bindLocations(programId);
    }

    public void setStartingAngle(float value) {
        GLES20.glUniform1f(startingAngleLocation, value);
    }
}

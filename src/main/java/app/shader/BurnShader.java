/*
 * Joins the shared transition main source with the burn source into a fragment shader and
 * registers one vec3 uniform after linking, which setColor fills from three floats.
 */
package app.shader;

import android.opengl.GLES20;

public class BurnShader extends TransitionShader {

    public BurnShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/burn.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("color", true);
        bindLocations(programId);
    }

    public void setColor(float value1, float value2, float value3) {
        setVec3("color", value1, value2, value3);
    }
}

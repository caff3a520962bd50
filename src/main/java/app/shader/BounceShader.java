/*
 * Joins the shared transition main source with the bounce source into one fragment shader, then
 * registers three uniforms after linking so the setters can write them through the base map.
 */
package app.shader;

import android.opengl.GLES20;

public class BounceShader extends TransitionShader {

    public BounceShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/Bounce.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("shadow_colour", true);
        addUniform("shadow_height", true);
        addUniform("bounces", true);
        // Must follow the addUniform calls, since only names already in the map get a location.
        bindLocations(programId);
    }

    public void setBounces(float value) {
        setFloat("bounces", value);
    }

    public void setShadowColour(float value1, float value2, float value3, float value4) {
        setVec4("shadow_colour", value1, value2, value3, value4);
    }

    public void setShadowHeight(float value) {
        setFloat("shadow_height", value);
    }
}

/*
 * Joins the shared transition main source with the directional-wipe source and, after linking,
 * registers a vec2 direction and a float smoothness.
 */
package app.shader;

import android.opengl.GLES20;

public class DirectionalWipeShader extends TransitionShader {

    public DirectionalWipeShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/directionalwipe.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("direction", true);
        addUniform("smoothness", true);
        // A name absent from the linked program resolves to -1, and GL then ignores that setter's
        // writes.
        bindLocations(programId);
    }

    public void setDirection(float value1, float value2) {
        setVec2("direction", value1, value2);
    }

    public void setSmoothness(float value) {
        setFloat("smoothness", value);
    }
}

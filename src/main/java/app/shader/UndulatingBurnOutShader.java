/*
 * Joins the shared transition main source with the undulating burn-out source; after linking it
 * registers a float smoothness, a vec2 center and a vec3 colour, each written through the base
 * map.
 */
package app.shader;

import android.opengl.GLES20;

public class UndulatingBurnOutShader extends TransitionShader {

    public UndulatingBurnOutShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/undulatingBurnOut.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("smoothness", true);
        addUniform("center", true);
        addUniform("color", true);
        // Runs after all three are added so each resolves; an unresolved one stays -1 and its
        // writes are ignored.
        bindLocations(programId);
    }

    public void setCenter(float value1, float value2) {
        setVec2("center", value1, value2);
    }

    public void setColor(float value1, float value2, float value3) {
        setVec3("color", value1, value2, value3);
    }

    public void setSmoothness(float value) {
        setFloat("smoothness", value);
    }
}

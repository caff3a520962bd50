/*
 * Joins the shared transition main source with the polka-dot curtain source; after linking it
 * registers a float dots and a vec2 center, each written by its setter through the base map.
 */
package app.shader;

import android.opengl.GLES20;

public class PolkaDotsCurtainShader extends TransitionShader {

    public PolkaDotsCurtainShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/PolkaDotsCurtain.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("dots", true);
        addUniform("center", true);
        bindLocations(programId);
    }

    public void setCenter(float value1, float value2) {
        setVec2("center", value1, value2);
    }

    public void setDots(float value) {
        setFloat("dots", value);
    }
}

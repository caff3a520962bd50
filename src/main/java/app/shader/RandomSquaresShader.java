/*
 * Joins the shared transition main source with the random-squares source; after linking it
 * registers a float smoothness and an integer vec2 size, which the setters send through the base
 * map.
 */
package app.shader;

import android.opengl.GLES20;

public class RandomSquaresShader extends TransitionShader {


    public RandomSquaresShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/randomsquares.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("smoothness", true);
        addUniform("size", true);
        bindLocations(programId);
    }

    public void setSize(int value1, int value2) {
        // Integer call, so the shader's size must be an ivec2.
        setIVec2("size", value1, value2);
    }

    public void setSmoothness(float value) {
        setFloat("smoothness", value);
    }
}

/*
 * Joins the shared transition main source with the perlin source; after linking it registers
 * scale, smoothness and seed as floats, each written by its own setter through the base map.
 */
package app.shader;

import android.opengl.GLES20;

public class PerlinShader extends TransitionShader {

    public PerlinShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/perlin.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("scale", true);
        addUniform("smoothness", true);
        addUniform("seed", true);
        // Must follow the addUniform calls so the new names resolve.
        bindLocations(programId);
    }

    public void setScale(float value) {
        setFloat("scale", value);
    }

    public void setSeed(float value) {
        setFloat("seed", value);
    }

    public void setSmoothness(float value) {
        setFloat("smoothness", value);
    }
}

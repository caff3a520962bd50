/*
 * Joins the shared transition main source with the wind source into one fragment shader and
 * registers a float size after linking, which setSize writes.
 */
package app.shader;

import android.opengl.GLES20;

public class WindShader extends TransitionShader {

    public WindShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/wind.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("size", true);
        bindLocations(programId);
    }

    public void setSize(float value) {
        setFloat("size", value);
    }
}

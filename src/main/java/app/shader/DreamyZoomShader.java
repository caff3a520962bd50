/*
 * Joins the shared transition main source with the dreamy-zoom source; after linking it registers
 * rotation and scale as float uniforms, which the two setters write to the current program.
 */
package app.shader;

import android.opengl.GLES20;

public class DreamyZoomShader extends TransitionShader {

    public DreamyZoomShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/DreamyZoom.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("rotation", true);
        addUniform("scale", true);
        bindLocations(programId);
    }

    public void setRotation(float value) {
        setFloat("rotation", value);
    }

    public void setScale(float value) {
        setFloat("scale", value);
    }
}

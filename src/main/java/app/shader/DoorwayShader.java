/*
 * Joins the shared transition main source with the doorway source into a fragment shader; after
 * linking it registers three float uniforms, each with its own setter that writes through the base
 * map.
 */
package app.shader;

import android.opengl.GLES20;

public class DoorwayShader extends TransitionShader {

    public DoorwayShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/doorway.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("reflection", true);
        addUniform("perspective", true);
        addUniform("depth", true);
        // Needs the three names already added, or their locations would stay -1.
        bindLocations(programId);
    }

    public void setDepth(float value) {
        setFloat("depth", value);
    }

    public void setPerspective(float value) {
        setFloat("perspective", value);
    }

    public void setReflection(float value) {
        setFloat("reflection", value);
    }
}

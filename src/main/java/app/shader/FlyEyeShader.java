/*
 * Joins the shared transition main source with the fly-eye source; after linking it registers
 * three float uniforms, and each setter writes its value through the base map to the current
 * program.
 */
package app.shader;

import android.opengl.GLES20;

public class FlyEyeShader extends TransitionShader {

    public FlyEyeShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/flyeye.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);

        addUniform("size", true);
        addUniform("zoom", true);
        addUniform("colorSeparation", true);
        // Runs after all three are added, so each gets a location.
        bindLocations(programId);
    }


    public void setColorSeparation(float value) {
        setFloat("colorSeparation", value);
    }

    public void setSize(float value) {
        setFloat("size", value);
    }

    public void setZoom(float value) {
        setFloat("zoom", value);
    }
}

/*
 * Joins the shared transition main source with the water-drop source; after linking it registers
 * amplitude and speed as floats, written by the setters to the current program.
 */
package app.shader;

import android.opengl.GLES20;

public class WaterDropShader extends TransitionShader {

    public WaterDropShader() {
        compileShader(new String[]{"transitions/TransitionMainFragmentShader.glsl", "transitions/WaterDrop.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("amplitude", true);
        addUniform("speed", true);
        bindLocations(programId);
    }

    public void setAmplitude(float value) {
        setFloat("amplitude", value);
    }

    public void setSpeed(float value) {
        setFloat("speed", value);
    }
}

/*
 * Joins the shared transition main source with the pinwheel source into one fragment shader and
 * registers a float speed after linking, which setSpeed writes to the current program.
 */
package app.shader;

import android.opengl.GLES20;

public class PinwheelShader extends TransitionShader {

    public PinwheelShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/pinwheel.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("speed", true);
        bindLocations(programId);
    }

    public void setSpeed(float value) {
        setFloat("speed", value);
    }
}

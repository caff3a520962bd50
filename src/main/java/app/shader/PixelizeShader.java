/*
 * Joins the shared transition main source with the pixelize source; after linking it registers
 * squaresMin and step, which are set with integer calls, so the GLSL side must declare them as int
 * types.
 */
package app.shader;

import android.opengl.GLES20;

public class PixelizeShader extends TransitionShader {

    public PixelizeShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/pixelize.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("squaresMin", true);
        addUniform("step", true);
        bindLocations(programId);
    }

    public void setSquaresMin(int value1, int value2) {
        // Sends one ivec2, for example (20, 20) as the array {20, 20}.
        setIVec2("squaresMin", value1, value2);
    }

    public void setStep(int value) {
        setInt("step", value);
    }
}

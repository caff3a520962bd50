/*
 * Joins the shared transition main source with the grayscale-fade source into a fragment shader
 * and registers one float, intensity, after linking for setIntensity to write.
 */
package app.shader;

import android.opengl.GLES20;

public class FadeGrayscaleShader extends TransitionShader {

    public FadeGrayscaleShader() {
        compileShader(new String[] {"transitions/TransitionMainFragmentShader.glsl", "transitions/fadegrayscale.glsl"}, GLES20.GL_FRAGMENT_SHADER);
    }

    @Override
    public void onProgramLinked(int programId) {
        super.onProgramLinked(programId);
        addUniform("intensity", true);
        bindLocations(programId);
    }

    public void setIntensity(float value) {
        setFloat("intensity", value);
    }
}

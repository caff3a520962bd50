/*
 * Per-channel colour effect built through the GlEffect effect hook; each of the three setters
 * makes the program current before passing its channel value on, because GL uniform writes act on
 * the program in use.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.RgbShader;

public class RgbFilter extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new RgbShader();
    }

    public void setRed(float red) {
        GLES20.glUseProgram(program);
        ((RgbShader) effect).setRed(red);
    }

    public void setGreen(float green) {
        GLES20.glUseProgram(program);
        ((RgbShader) effect).setGreen(green);
    }

    public void setBlue(float blue) {
        GLES20.glUseProgram(program);
        ((RgbShader) effect).setBlue(blue);
    }
}

/*
 * Brightness effect supplied through the GlEffect effect hook; setBrightness makes the program
 * current first, since GL uniform writes go to the program in use.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.BrightnessAdjustShader;

public class BrightnessFilter extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new BrightnessAdjustShader();
    }

    public void setBrightness(float brightness) {
        GLES20.glUseProgram(program);
        ((BrightnessAdjustShader) effect).setBrightness(brightness);
    }
}

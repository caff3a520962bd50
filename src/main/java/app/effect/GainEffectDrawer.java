/*
 * Supplies a GainShader as the effect and exposes gain and bias as separate setters.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.GainShader;

/**
 * Gain and bias are forwarded unchanged.
 */
public class GainEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new GainShader();
    }

    public void setGain(float gain) {
        // The program is bound before each forward, so the setters can be called in any order.
        GLES20.glUseProgram(program);
        ((GainShader)effect).setGain(gain);
    }

    public void setBias(float bias) {
        GLES20.glUseProgram(program);
        ((GainShader)effect).setBias(bias);
    }
}

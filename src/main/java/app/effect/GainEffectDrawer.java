package app.effect;

import android.opengl.GLES20;
import app.shader.WaterDropShader;

/**
 * Gain is sent to the shader's amplitude and bias to its speed.
 */
public class GainEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new WaterDropShader();
    }

    public void setGain(float gain) {
        GLES20.glUseProgram(program);
        ((WaterDropShader)effect).setAmplitude(gain);
    }

    public void setBias(float bias) {
        GLES20.glUseProgram(program);
        ((WaterDropShader)effect).setSpeed(bias);
    }
}

/*
 * Supplies a FlagEffectShader as the effect, with two on/off switches and one float intensity
 * forwarded to it.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.FlagEffectShader;

public class FlagEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new FlagEffectShader();
    }

    public void setEnabled(boolean enabled) {
        // Binding comes first in every setter, so the shader's GL calls act on this drawer's
        // program.
        GLES20.glUseProgram(program);
        ((FlagEffectShader)effect).setEnabled(enabled);
    }

    public void setInverted(boolean inverted) {
        GLES20.glUseProgram(program);
        ((FlagEffectShader)effect).setInverted(inverted);
    }

    public void setIntensity(float intensity) {
        GLES20.glUseProgram(program);
        ((FlagEffectShader)effect).setIntensity(intensity);
    }
}

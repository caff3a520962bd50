/*
 * Supplies a ModeEffectShader as the effect, exposing an integer mode and an integer index that
 * are passed through unchanged.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.ModeEffectShader;

public class ModeEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new ModeEffectShader();
    }

    public void setMode(int mode) {
        // Binds the program before forwarding.
        GLES20.glUseProgram(program);
        ((ModeEffectShader)effect).setMode(mode);
    }

    public void setIndex(int index) {
        GLES20.glUseProgram(program);
        ((ModeEffectShader)effect).setIndex(index);
    }
}

/*
 * Supplies a LevelEffectShader as the effect and forwards a single float level after binding this
 * drawer's program.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.LevelEffectShader;

public class LevelEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new LevelEffectShader();
    }

    public void setLevel(float level) {
        GLES20.glUseProgram(program);
        ((LevelEffectShader)effect).setLevel(level);
    }
}

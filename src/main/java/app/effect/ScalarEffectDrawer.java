package app.effect;

import android.opengl.GLES20;
import app.shader.TintEffectShader;

/**
 * Supplies TintEffectShader as the effect. Strength is forwarded unchanged.
 */
public class ScalarEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new TintEffectShader();
    }

    public void setStrength(float strength) {
        GLES20.glUseProgram(program);
        ((TintEffectShader) effect).setStrength(strength);
    }
}

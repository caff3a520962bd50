package app.effect;

import android.opengl.GLES20;
import app.shader.TintEffectBase;

/**
 * Supplies TintEffectBase as the effect. Strength is forwarded unchanged.
 */
public class ScalarEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new TintEffectBase();
    }

    public void setStrength(float strength) {
        GLES20.glUseProgram(program);
        ((TintEffectBase) effect).setStrength(strength);
    }
}

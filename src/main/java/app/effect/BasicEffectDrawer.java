package app.effect;

import app.shader.BasicEffectShader;

/**
 * Only supplies BasicEffectShader as the effect; it has no setters.
 */
public class BasicEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new BasicEffectShader();
    }
}

package app.effect;

import app.shader.BaseFragmentShader;

/**
 * Only supplies BaseFragmentShader as the effect; it has no setters.
 */
public class BasicEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new BaseFragmentShader();
    }
}

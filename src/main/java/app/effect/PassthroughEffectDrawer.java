package app.effect;

import app.shader.PassthroughShader;

/**
 * Only supplies PassthroughShader as the effect; it has no setters.
 */
public class PassthroughEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new PassthroughShader();
    }
}

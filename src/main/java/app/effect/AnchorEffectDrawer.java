package app.effect;

import app.shader.AnchorShader;

/**
 * Supplies AnchorShader as the effect. Anchor coordinates are forwarded unchanged.
 */
public class AnchorEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new AnchorShader();
    }

    public void setAnchor(float anchorX, float anchorY) {
        ((AnchorShader)effect).setAnchor(anchorX, anchorY);
    }
}

/*
 * Backs the effect with an app.effect PixelateEffect and hands the stored glossAmount, 0.8 by
 * default, to its setSize.
 */
package app.effects;

import app.effect.PixelateEffect;

public class GlossEffect extends EffectBase {

    private float glossAmount = 0.8f;

    public GlossEffect() {
        super(GlossEffect.class.getSimpleName(), 50);
    }

    @Override
    protected void createFilter() {
        effect = new PixelateEffect();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((PixelateEffect)effect).setSize(glossAmount);
    }
}

/*
 * Wraps a SharpenFilter and, once the base parameters are applied, sets its amount from the stored
 * sharpenAmount, 1.0 by default.
 */
package app.effects;

import app.effect.SharpenFilter;

public class SharpenEffect extends EffectBase {

    private float sharpenAmount = 1.0f;

    public SharpenEffect() {
        super(SharpenEffect.class.getSimpleName(), 46);
    }

    @Override
    protected void createFilter() {
        effect = new SharpenFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((SharpenFilter)effect).setAmount(sharpenAmount);
    }
}

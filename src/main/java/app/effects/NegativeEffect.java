/*
 * Uses the imported app.effect.InvertEffect as its filter, with no parameters of its own.
 */
package app.effects;

import app.effect.InvertEffect;

public class NegativeEffect extends EffectBase {

    public NegativeEffect() {
        super(NegativeEffect.class.getSimpleName(), 16);
    }

    @Override
    protected void createFilter() {
        effect = new InvertEffect();
    }
}

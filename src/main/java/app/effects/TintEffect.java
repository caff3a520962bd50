/*
 * Backs the effect with a ScalarEffectDrawer and, after the base parameters, sets its strength
 * from tintAmount, 0.4 by default.
 */
package app.effects;

import app.effect.ScalarEffectDrawer;

public class TintEffect extends EffectBase {

    private float tintAmount = 0.4f;

    public TintEffect() {
        super(TintEffect.class.getSimpleName(), 17);
    }

    @Override
    protected void createFilter() {
        effect = new ScalarEffectDrawer();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ScalarEffectDrawer)effect).setStrength(tintAmount);
    }
}

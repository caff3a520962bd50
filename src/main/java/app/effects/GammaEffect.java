/*
 * Uses a PositionEffectDrawer as its filter and passes the stored gamma range, 0 to 1 by default,
 * to its setPosition after the base parameters.
 */
package app.effects;

import app.effect.PositionEffectDrawer;

public class GammaEffect extends EffectBase {

    private float gammaMin = 0, gammaMax = 1f;

    public GammaEffect() {
        super(GammaEffect.class.getSimpleName(), 19);
    }

    @Override
    protected void createFilter() {
        effect = new PositionEffectDrawer();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((PositionEffectDrawer)effect).setPosition(gammaMin, gammaMax);
    }

}

/*
 * Uses a LevelEffectDrawer as its filter and, after the base parameters, sets its level to the
 * stored amount, 0.1 by default.
 */
package app.effects;

import app.effect.LevelEffectDrawer;

public class VignetteEffect extends EffectBase {

    private float amount = 0.1F;

    public VignetteEffect() {
        super(VignetteEffect.class.getSimpleName(), 38);
    }

    @Override
    protected void createFilter() {
        effect = new LevelEffectDrawer();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((LevelEffectDrawer) effect).setLevel(amount);
    }
}

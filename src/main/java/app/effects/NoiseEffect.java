/*
 * Backs the effect with a SizeEffectDrawer: grainSize goes to its width, grainAmount to its depth
 * and grainSeed to its height, each after the base parameters.
 */
package app.effects;

import app.effect.SizeEffectDrawer;

public class NoiseEffect extends EffectBase {

    private float grainSize = 4, grainAmount = 0.01f, grainSeed = 12.9898f;

    public NoiseEffect() {
        super(NoiseEffect.class.getSimpleName(), 41);
    }

    @Override
    protected void createFilter() {
        effect = new SizeEffectDrawer();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((SizeEffectDrawer)effect).setWidth(grainSize);
        ((SizeEffectDrawer)effect).setDepth(grainAmount);
        ((SizeEffectDrawer)effect).setHeight(grainSeed);
    }
}

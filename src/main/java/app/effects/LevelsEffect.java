/*
 * Configures a ColorTintEffect after the base parameters: the two integer input levels become its
 * viewport, the two output floats its offset, and gamma its amount.
 */
package app.effects;

import app.effect.ColorTintEffect;

public class LevelsEffect extends EffectBase {
    private int inputLow = 10, inputHigh = 10;
    private float outputLow = 1f, outputHigh = -0.5f, gamma = 1.6f;

    public LevelsEffect() {
        super(LevelsEffect.class.getSimpleName(), 51);
    }

    @Override
    protected void createFilter() {
        effect = new ColorTintEffect();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ColorTintEffect)effect).setViewport(inputLow, inputHigh);
        ((ColorTintEffect)effect).setOffset(outputLow, outputHigh);
        ((ColorTintEffect)effect).setAmount(gamma);
    }
}

/*
 * Creates a VibranceFilter and, after the base parameters, sets its range from vibranceMin and
 * vibranceMax, 1 and -1 by default, then its step, 0.5.
 */
package app.effects;

import app.effect.VibranceFilter;

public class VibranceEffect extends EffectBase {

    private float vibranceMin = 1f, vibranceMax = -1f, vibranceStep = 0.5f;

    public VibranceEffect() {
        super(VibranceEffect.class.getSimpleName(), 21);
    }

    @Override
    protected void createFilter() {
        effect = new VibranceFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((VibranceFilter)effect).setRange(vibranceMin, vibranceMax);
        ((VibranceFilter)effect).setStep(vibranceStep);
    }
}

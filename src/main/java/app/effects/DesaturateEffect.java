/*
 * Creates a DesaturateFilter and, after the base parameters, pushes five stored settings into it:
 * an integer step count, saturation, a lightness range and a contrast boost.
 */
package app.effects;

import app.effect.DesaturateFilter;

public class DesaturateEffect extends EffectBase {

    private int steps = 30;
    /**
     * Lightness min 0.1 and max 0.5 go through separate setters.
     */
    private float saturation = 2.0f, lightnessMin = 0.1f, lightnessMax = 0.5f, contrastBoost = 0.5f;

    public DesaturateEffect() {
        super(DesaturateEffect.class.getSimpleName(), 22);
    }

    @Override
    protected void createFilter() {
        effect = new DesaturateFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((DesaturateFilter)effect).setSteps(steps);
        ((DesaturateFilter)effect).setSaturation(saturation);
        ((DesaturateFilter)effect).setLightnessMin(lightnessMin);
        ((DesaturateFilter)effect).setLightnessMax(lightnessMax);
        ((DesaturateFilter)effect).setContrastBoost(contrastBoost);
    }
}

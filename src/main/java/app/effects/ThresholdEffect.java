/*
 * Wraps a ThresholdFilter and, after the base parameters, sets its level from the stored integer
 * level, 5 by default.
 */
package app.effects;

import app.effect.ThresholdFilter;

public class ThresholdEffect extends EffectBase {

    private int level = 5;

    public ThresholdEffect() {
        super(ThresholdEffect.class.getSimpleName(), 44);
    }

    @Override
    protected void createFilter() {
        effect = new ThresholdFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ThresholdFilter)effect).setLevel(level);
    }
}

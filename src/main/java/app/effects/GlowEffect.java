/*
 * Builds a GlowFilter and, after the base parameters, sets its radius to the stored 100 and its
 * strength to the stored 50 by default.
 */
package app.effects;

import app.effect.GlowFilter;

public class GlowEffect extends EffectBase {


    private float glowRadius = 100, glowStrength = 50;

    public GlowEffect() {
        super(GlowEffect.class.getSimpleName(), 48);
    }

    @Override
    protected void createFilter() {
        effect = new GlowFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((GlowFilter)effect).setRadius(glowRadius);
        ((GlowFilter)effect).setStrength(glowStrength);
    }
}

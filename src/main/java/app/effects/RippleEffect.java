/*
 * Creates a RippleFilter and, after the base parameters, sends it an x, y and radius, which start
 * at 0, then a damping value that starts at 0.4.
 */
package app.effects;

import app.effect.RippleFilter;

public class RippleEffect extends EffectBase {

    private float rippleX, rippleY, rippleRadius, rippleDamping = 0.4f;

    public RippleEffect() {
        super(RippleEffect.class.getSimpleName(), 27);
    }

    @Override
    protected void createFilter() {
        effect = new RippleFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((RippleFilter)effect).setRipple(rippleX, rippleY, rippleRadius);
        ((RippleFilter)effect).setDamping(rippleDamping);
    }
}

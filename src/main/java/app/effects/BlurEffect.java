/*
 * Wraps a BlurFilter: after the base parameters it sets the radius, 20 by default, then a
 * direction from blurX and blurY, which start at 0.
 */
package app.effects;

import app.effect.BlurFilter;

public class BlurEffect extends EffectBase {

    private float blurX;
    private float blurY;
    private float blurRadius = 20;

    public BlurEffect() {
        super(BlurEffect.class.getSimpleName(), 45);
    }

    @Override
    protected void createFilter() {
        effect = new BlurFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((BlurFilter)effect).setRadius(blurRadius);
        ((BlurFilter)effect).setDirection(blurX, blurY);
    }
}

/*
 * Creates a WarpFilter and, after the base parameters, sets x, y and scale in three separate
 * calls, defaulting to 0.4, 0.4 and 3.
 */
package app.effects;

import app.effect.WarpFilter;

public class WarpEffect extends EffectBase {

    private float warpX = 0.4f, warpY = 0.4f, warpScale = 3;

    public WarpEffect() {
        super(WarpEffect.class.getSimpleName(), 23);
    }

    @Override
    protected void createFilter() {
        effect = new WarpFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((WarpFilter)effect).setX(warpX);
        ((WarpFilter)effect).setY(warpY);
        ((WarpFilter)effect).setScale(warpScale);
    }

}

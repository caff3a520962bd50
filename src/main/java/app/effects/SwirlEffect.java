/*
 * Creates a SwirlFilter and sends it the two integer radii; radiusY, 50 by default, is passed
 * twice, as the second radius and as the feather.
 */
package app.effects;

import app.effect.SwirlFilter;

public class SwirlEffect extends EffectBase {

    private int radiusX = 20, radiusY = 50;

    public SwirlEffect() {
        super(SwirlEffect.class.getSimpleName(), 43);
    }

    @Override
    protected void createFilter() {
        effect = new SwirlFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((SwirlFilter)effect).setRadius(radiusX, radiusY);
        ((SwirlFilter)effect).setFeather(radiusY);
    }
}

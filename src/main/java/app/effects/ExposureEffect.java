/*
 * Uses an AnchorEffectDrawer as its filter and passes it the stored exposure range, -1 to 1 by
 * default, as the two anchor values.
 */
package app.effects;

import app.effect.AnchorEffectDrawer;

public class ExposureEffect extends EffectBase {

    private float exposureMin = -1f, exposureMax = 1f;


    public ExposureEffect() {
        super(ExposureEffect.class.getSimpleName(), 20);
    }

    @Override
    protected void createFilter() {
        effect = new AnchorEffectDrawer();
    }


    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((AnchorEffectDrawer)effect).setAnchor(exposureMin, exposureMax);
    }

}

/*
 * Drives a ModeEffectDrawer with two integers: hueSteps, default 2, becomes its mode and
 * hueOffset, default -1, its index, both set after the base parameters.
 */
package app.effects;

import app.effect.ModeEffectDrawer;

public class HueShiftEffect extends EffectBase {

    private int hueSteps = 2;
    private int hueOffset = -1;

    public HueShiftEffect() {
        super(HueShiftEffect.class.getSimpleName(), 39);
    }

    @Override
    protected void createFilter() {
        effect = new ModeEffectDrawer();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ModeEffectDrawer)effect).setMode(hueSteps);
        ((ModeEffectDrawer)effect).setIndex(hueOffset);
    }
}

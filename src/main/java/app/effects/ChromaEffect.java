/*
 * Builds a ColorAdjustDrawer and feeds it four stored floats after the base parameters: keyR goes
 * to contrast, keyG to hue, keyB to saturation and tolerance to brightness.
 */
package app.effects;

import app.effect.ColorAdjustDrawer;

public class ChromaEffect extends EffectBase {

    private float keyR = 0.7f, keyG = 0.3f, keyB = 0.4f, tolerance = 3f;

    public ChromaEffect() {
        super(ChromaEffect.class.getSimpleName(), 18);
    }

    @Override
    protected void createFilter() {
        effect = new ColorAdjustDrawer();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ColorAdjustDrawer)effect).setContrast(keyR);
        ((ColorAdjustDrawer)effect).setHue(keyG);
        ((ColorAdjustDrawer)effect).setSaturation(keyB);
        ((ColorAdjustDrawer)effect).setBrightness(tolerance);
    }
}

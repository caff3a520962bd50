/*
 * Configures a ShadowFilter after the base parameters: an offset pair, a spread, a blur size and a
 * four-part shadow color, set in that order.
 */
package app.effects;

import app.effect.ShadowFilter;

public class ShadowEffect extends EffectBase {

    private float offsetX = 0.5f, offsetY = 0.5f;
    private float spread = 1.0f, blurSize = 8;
    /**
     * The shadow color defaults to 0.15 in each of red, green and blue with alpha 1.0, all passed
     * in one setShadowColor call.
     */
    private float shadowR = 0.15f, shadowG = 0.15f;
    private float shadowB = 0.15f, shadowAlpha = 1.0f;

    public ShadowEffect() {
        super(ShadowEffect.class.getSimpleName(), 49);
    }

    @Override
    protected void createFilter() {
        effect = new ShadowFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ShadowFilter)effect).setOffset(offsetX, offsetY);
        ((ShadowFilter)effect).setSpread(spread);
        ((ShadowFilter)effect).setBlurSize(blurSize);
        ((ShadowFilter)effect).setShadowColor(shadowR, shadowG, shadowB, shadowAlpha);
    }
}

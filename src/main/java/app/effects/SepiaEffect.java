/*
 * Creates app.effect.SepiaEffect as its filter; parameter handling is inherited unchanged.
 */
package app.effects;

public class SepiaEffect extends EffectBase {

    public SepiaEffect() {
        super(SepiaEffect.class.getSimpleName(), 61);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.SepiaEffect();
    }
}

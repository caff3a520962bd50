/*
 * Creates app.effect.GrayscaleEffect as its filter and inherits parameter handling unchanged from
 * EffectBase.
 */
package app.effects;

public class GrayscaleEffect extends EffectBase {

    public GrayscaleEffect() {
        super(GrayscaleEffect.class.getSimpleName(), 24);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.GrayscaleEffect();
    }


}

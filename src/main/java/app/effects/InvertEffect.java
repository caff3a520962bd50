/*
 * Creates app.effect.InvertEffect as its filter; parameter handling is inherited unchanged.
 */
package app.effects;

public class InvertEffect extends EffectBase {

    public InvertEffect() {
        super(InvertEffect.class.getSimpleName(), 64);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.InvertEffect();
    }

}

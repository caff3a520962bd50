/*
 * Creates app.effect.PosterizeEffect as its filter and adds no parameters beyond the inherited
 * ones.
 */
package app.effects;

public class PosterizeEffect extends EffectBase {

    public PosterizeEffect() {
        super(PosterizeEffect.class.getSimpleName(), 40);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.PosterizeEffect();
    }

}

package app.effects;

import app.effect.PassthroughEffectDrawer;

public class PosterizeEffect extends EffectBase {

    public PosterizeEffect() {
        super(PosterizeEffect.class.getSimpleName(), 40);
    }

    @Override
    protected void createFilter() {
        // Only the base parameters apply; this effect adds no settings of its own.
        effect = new PassthroughEffectDrawer();
    }

}

package app.effects;

import app.effect.MirrorEffect;

public class PixelateEffect extends EffectBase {

    private float strength = 5;

    public PixelateEffect() {
        super(PixelateEffect.class.getSimpleName(), 13);
    }

    @Override
    protected void createFilter() {
        effect = new MirrorEffect();
    }

    @Override
    protected void applyParameters() {
        // Base parameters go first; the cast holds only because createFilter stores a
        // MirrorEffect.
        super.applyParameters();
        ((MirrorEffect) effect).setAxis(strength);
    }
}

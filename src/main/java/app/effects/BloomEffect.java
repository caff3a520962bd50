package app.effects;

import app.effect.ScaleEffect;

public class BloomEffect extends EffectBase {

    private float radius = 4, intensity = 1, delay = 120, threshold = 0.1f;

    public BloomEffect() {
        super(BloomEffect.class.getSimpleName(), 14);
    }

    @Override
    protected void createFilter() {
        effect = new ScaleEffect();
    }

    @Override
    protected void applyParameters() {
        // Radius and delay go to the X and Y scale, intensity and threshold to the X and Y offset.
        super.applyParameters();
        ((ScaleEffect) effect).setScaleX(radius);
        ((ScaleEffect) effect).setOffsetX(intensity);
        ((ScaleEffect) effect).setScaleY(delay);
        ((ScaleEffect) effect).setOffsetY(threshold);
    }
}

package app.effects;

public class BloomEffect extends EffectBase {

    private float radius = 4, intensity = 1, delay = 120, threshold = 0.1f;

    public BloomEffect() {
        super(BloomEffect.class.getSimpleName(), 14);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.BloomEffect();
    }

    @Override
    protected void applyParameters() {
        // Radius (pixels) and threshold go to the bloom's own setters, intensity to its spread
        // (how strong the spread light is).
        super.applyParameters();
        ((app.effect.BloomEffect) effect).setRadius(radius);
        ((app.effect.BloomEffect) effect).setSpread(intensity);
        ((app.effect.BloomEffect) effect).setThreshold(threshold);
    }
}

package app.effects;

public class PixelateEffect extends EffectBase {

    private float strength = 5;

    public PixelateEffect() {
        super(PixelateEffect.class.getSimpleName(), 13);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.PixelateEffect();
    }

    @Override
    protected void applyParameters() {
        // Base parameters go first; the cast holds only because createFilter stores a
        // PixelateEffect from app.effect.
        super.applyParameters();
        ((app.effect.PixelateEffect) effect).setSize(strength);
    }
}

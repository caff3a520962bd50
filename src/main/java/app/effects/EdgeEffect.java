package app.effects;

public class EdgeEffect extends EffectBase {

    private float sharpnessX = 0.5f, sharpnessY = 0.5f, width = 3, falloff = 0.1f;

    public EdgeEffect() {
        super(EdgeEffect.class.getSimpleName(), 15);
    }

    @Override
    protected void createFilter() {
        effect = new app.effect.EdgeEffect();
    }

    @Override
    protected void applyParameters() {
        // The width (default 3) is how many pixels apart the edge filter compares brightness.
        super.applyParameters();
        ((app.effect.EdgeEffect)effect).setWidth(width);
    }
}

package app.effects;

import app.effect.SkewEffect;

public class EdgeEffect extends EffectBase {

    private float sharpnessX = 0.5f, sharpnessY = 0.5f, width = 3, falloff = 0.1f;

    public EdgeEffect() {
        super(EdgeEffect.class.getSimpleName(), 15);
    }

    @Override
    protected void createFilter() {
        effect = new SkewEffect();
    }

    @Override
    protected void applyParameters() {
        // Both sharpness values form one skew pair; width becomes the scale and falloff the angle,
        // defaults 3 and 0.1.
        super.applyParameters();
        ((SkewEffect)effect).setSkew(sharpnessX, sharpnessY);
        ((SkewEffect)effect).setScale(width);
        ((SkewEffect)effect).setAngle(falloff);
    }
}

package image.operator;

import app.effect.BloomEffect;

/**
 * Hue, saturation and lightness map to the bloom filter's spread, radius and threshold. The
 * getters and setters below follow that mapping.
 */
public class HslOperator extends AbstractOperator {
    private BloomEffect filter;

    private float spread;
    private float radius;
    private float threshold;

    /**
     * Unlike most operators, the constructor is public and there is no Holder.
     */
    public HslOperator() {
        super(HslOperator.class.getSimpleName(), 23);
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new BloomEffect();
        }
        filter.setSpread(spread);
        filter.setRadius(radius);
        filter.setThreshold(threshold);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getLightness() {
        return threshold;
    }

    public float getSaturation() {
        return radius;
    }

    public float getHue() {
        return spread;
    }

    public void setLightness(float threshold) {
        this.threshold = threshold;
    }

    public void setSaturation(float radius) {
        this.radius = radius;
    }

    public void setHue(float spread) {
        this.spread = spread;
    }

    @Override
    public boolean isValid() {
        // There is no range check, so any values are accepted.
        return true;
    }
}

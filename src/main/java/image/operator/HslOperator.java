package image.operator;

import app.effect.ColorAdjustDrawer;

/**
 * Hue, saturation and lightness are kept in the fields spread, radius and threshold, and go to the
 * colour adjustment's hue, saturation and brightness.
 */
public class HslOperator extends AbstractOperator {
    private ColorAdjustDrawer filter;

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
            filter = new ColorAdjustDrawer();
        }
        filter.setHue(spread);
        filter.setSaturation(radius);
        filter.setBrightness(threshold);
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

/*
 * Adjusts saturation in one pass: render binds the output framebuffer, draws the input texture
 * through a saturation filter at surface size, and swaps textures. The stored saturation is sent
 * to the filter before each draw.
 */
package image.operator;

import app.effect.SaturationFilter;

public class SaturationOperator extends AbstractOperator {
    private SaturationFilter filter;

    /**
     * The default 0 is the lowest value isValid accepts.
     */
    private float saturation = 0f;

    private SaturationOperator() {
        super(SaturationOperator.class.getSimpleName(), 16);
    }

    @Override
    public boolean isValid() {
        // The range is 0 to 4 inclusive. A negative value set through setSaturation fails here.
        return saturation >= 0f && saturation <= 4f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new SaturationFilter();
        }
        filter.setSaturation(saturation);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public static class Holder {

        /**
         * Each Holder makes a separate operator.
         */
        private SaturationOperator instance = new SaturationOperator();

        public SaturationOperator getInstance() {
            return instance;
        }
    }
}

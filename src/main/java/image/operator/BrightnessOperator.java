/*
 * Adjusts brightness in one full-surface pass. render binds the framebuffer of the output texture,
 * draws the input texture through a brightness filter across the whole surface, and then swaps
 * textures. The filter is created on the first render and reused after that.
 */
package image.operator;

import app.effect.BrightnessFilter;

public class BrightnessOperator extends AbstractOperator {
    private BrightnessFilter filter;

    private float brightness = 0f;

    private BrightnessOperator() {
        super(BrightnessOperator.class.getSimpleName(), 6);
    }

    @Override
    public boolean isValid() {
        // The range is -1 to 1 inclusive. The default 0 passes, and 1.5 given to setBrightness is
        // stored, but then this returns false.
        return brightness >= -1f && brightness <= 1f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new BrightnessFilter();
        }
        filter.setBrightness(brightness);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    /**
     * Each Holder creates its own operator, and because the constructor is private this is the
     * only way to get one from outside the class.
     */
    public static class Holder {

        private BrightnessOperator instance = new BrightnessOperator();

        /**
         * Get the instance of my operator.
         *
         * @return the instance.
         */
        public BrightnessOperator getInstance() {
            return instance;
        }
    }
}

/*
 * Applies an exposure filter in one pass from the input texture to the output framebuffer, then
 * swaps textures. The filter is built lazily and kept, and the stored exposure is sent to it
 * before each draw.
 */
package image.operator;

import app.effect.ExposureEffect;

public class ExposureOperator extends AbstractOperator {
    private ExposureEffect filter;

    private float exposure = 0f;

    private ExposureOperator() {
        super(ExposureOperator.class.getSimpleName(), 15);
    }

    @Override
    public boolean isValid() {
        // The range is -2 to 2 inclusive, so setExposure(3f) is stored but makes this return
        // false.
        return exposure >= -2f && exposure <= 2f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        // Created on the first render, not in the constructor, and reused on every later render.
        if (filter == null) {
            filter = new ExposureEffect();
        }
        filter.setExposure(exposure);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getExposure() {
        return exposure;
    }

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public static class Holder {

        private ExposureOperator instance = new ExposureOperator();

        public ExposureOperator getInstance() {
            return instance;
        }
    }
}

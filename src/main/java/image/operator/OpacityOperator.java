/*
 * Runs a denoise filter pass with the stored strength, drawing the input texture over the whole
 * surface into the output framebuffer and then swapping textures. The filter is made on the first
 * render and kept after that.
 */
package image.operator;

import app.effect.DenoiseFilter;

public class OpacityOperator extends AbstractOperator {
    private DenoiseFilter filter;

    private float denoise = 0f;

    private OpacityOperator() {
        super(OpacityOperator.class.getSimpleName(), 12);
    }

    @Override
    public boolean isValid() {
        // The range is 0 to 1 inclusive. For example, setDenoise(1.2f) is accepted but makes this
        // false.
        return denoise >= 0f && denoise <= 1f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new DenoiseFilter();
        }
        // The strength of the noise reduction (the panel's "Denoise").
        filter.setStrength(denoise);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getDenoise() {
        return denoise;
    }

    /**
     * There is no range check here, only in isValid.
     */
    public void setDenoise(float denoise) {
        this.denoise = denoise;
    }

    public static class Holder {

        /**
         * Each Holder creates its own operator, because the constructor is private.
         */
        private OpacityOperator instance = new OpacityOperator();

        public OpacityOperator getInstance() {
            return instance;
        }
    }
}

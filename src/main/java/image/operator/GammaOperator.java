/*
 * Applies a gamma filter over the full surface: render binds the output framebuffer, draws the
 * input texture with the current gamma, and swaps textures. The value comes from setGamma and is
 * sent to the filter on every render.
 */
package image.operator;

import app.effect.GammaFilter;

public class GammaOperator extends AbstractOperator {
    private GammaFilter filter;

    private float gamma = 1f;

    private GammaOperator() {
        super(GammaOperator.class.getSimpleName(), 8);
    }

    @Override
    public boolean isValid() {
        // The range is 0 to 2 inclusive, and the default 1 is its midpoint.
        return gamma >= 0f && gamma <= 2f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new GammaFilter();
        }
        filter.setGamma(gamma);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }

    public float getGamma() {
        return gamma;
    }

    public void setGamma(float gamma) {
        this.gamma = gamma;
    }

    public static class Holder {

        /**
         * Each Holder makes a separate operator through the private constructor.
         */
        private GammaOperator instance = new GammaOperator();

        public GammaOperator getInstance() {
            return instance;
        }
    }
}

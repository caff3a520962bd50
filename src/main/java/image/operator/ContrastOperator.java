/*
 * Adjusts contrast by drawing the input texture through a contrast filter into the output
 * framebuffer, then swapping textures. The contrast value is pushed to the filter on every render,
 * so a setter call takes effect on the next render.
 */
package image.operator;

import app.effect.ContrastFilter;

public class ContrastOperator extends AbstractOperator {
    private ContrastFilter filter;

    private float contrast = 1f;

    private ContrastOperator() {
        super(ContrastOperator.class.getSimpleName(), 7);
    }

    @Override
    public boolean isValid() {
        // The range is 0 to 2 inclusive, and the default 1 sits in the middle of it.
        return contrast >= 0f && contrast <= 2f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new ContrastFilter();
        }
        filter.setContrast(contrast);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        // The swap comes after the draw, which has already read the input id and written into the
        // bound output.
        renderContext.swapTextures();
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public static class Holder {

        private ContrastOperator instance = new ContrastOperator();

        public ContrastOperator getInstance() {
            return instance;
        }
    }
}

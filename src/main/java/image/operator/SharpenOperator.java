/*
 * Sharpens the image by drawing the input texture through a sharpen filter into the output
 * framebuffer with the stored amount, then swaps textures.
 */
package image.operator;

import app.effect.SharpenFilter;

public class SharpenOperator extends AbstractOperator {
    private SharpenFilter filter;

    private float sharpness = 5f;

    /**
     * The constructor is public and there is no Holder, so instances are created directly with
     * new.
     */
    public SharpenOperator() {
        super(SharpenOperator.class.getSimpleName(), 17);
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new SharpenFilter();
        }
        // Sharpness goes to the amount. The default is 5, and isValid places no bound on it.
        filter.setAmount(sharpness);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        // The swap follows the draw, which has already read the input id.
        renderContext.swapTextures();
    }

    public float getSharpness() {
        return sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}

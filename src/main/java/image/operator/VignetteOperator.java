/*
 * Runs a tint effect pass with a centre, a tint colour and two radii. The input texture is drawn
 * into the output framebuffer, and textures are swapped afterwards. All parameters are sent to the
 * drawer before each draw.
 */
package image.operator;

import app.effect.TintEffectDrawer;

public class VignetteOperator extends AbstractOperator {
    private TintEffectDrawer filter;

    /**
     * These are the centre as fractions, with 0.5 and 0.5 at the middle.
     */
    private float centerX = 0.5f;
    private float centerY = 0.5f;
    /**
     * The tint starts as black, which is 0 in each channel.
     */
    private float red = 0f;
    private float green = 0f;
    private float blue = 0f;
    /**
     * Only innerRadius has a setter, so the other fields keep these defaults for the life of the
     * operator.
     */
    private float innerRadius = 0.3f;
    private float outerRadius = 0.75f;

    private VignetteOperator() {
        super(VignetteOperator.class.getSimpleName(), 10);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new TintEffectDrawer();
        }
        filter.setOffset(centerX, centerY);
        filter.setTint(red, green, blue);
        // The inner radius goes to setSpread and the outer radius goes to setSharpness.
        filter.setSpread(innerRadius);
        filter.setSharpness(outerRadius);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getInnerRadius() {
        return innerRadius;
    }

    public void setInnerRadius(float innerRadius) {
        this.innerRadius = innerRadius;
    }

    public static class Holder {

        /**
         * Each Holder builds a separate operator.
         */
        private VignetteOperator instance = new VignetteOperator();

        public VignetteOperator getInstance() {
            return instance;
        }
    }
}

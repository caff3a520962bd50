/*
 * Shifts the dark tones by sending one shadow value to all three channels of a colour balance
 * effect. render draws the input texture into the output framebuffer across the full surface and
 * then swaps textures.
 */
package image.operator;

import app.effect.ColorBalanceEffect;

public class ShadowOperator extends AbstractOperator {
    private ColorBalanceEffect filter;

    private float shadow = 0f;

    private ShadowOperator() {
        super(ShadowOperator.class.getSimpleName(), 13);
    }

    @Override
    public boolean isValid() {
        // The range is -2 to 2 inclusive. For example, -2.5 is stored by setShadow but fails this
        // check.
        return shadow >= -2f && shadow <= 2f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            // This is its own effect instance, separate from any other operator's, created on the
            // first render.
            filter = new ColorBalanceEffect();
        }
        // The same shadow for every channel lifts (or deepens) the dark tones, pushed before every
        // draw.
        filter.setShadows(shadow, shadow, shadow);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getShadow() {
        return shadow;
    }

    public void setShadow(float shadow) {
        this.shadow = shadow;
    }

    public static class Holder {

        /**
         * Each Holder builds its own instance, which the private constructor otherwise rules out.
         */
        private ShadowOperator instance = new ShadowOperator();

        public ShadowOperator getInstance() {
            return instance;
        }
    }
}

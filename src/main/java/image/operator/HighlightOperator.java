/*
 * Shifts the light tones by sending one highlight value to all three channels of a colour balance
 * effect. render draws the input texture into the output framebuffer across the full surface and
 * then swaps textures.
 */
package image.operator;

import app.effect.ColorBalanceEffect;

public class HighlightOperator extends AbstractOperator {
    private ColorBalanceEffect filter;

    private float highlight = 0f;

    private HighlightOperator() {
        super(HighlightOperator.class.getSimpleName(), 14);
    }

    @Override
    public boolean isValid() {
        // The range is -2 to 2 inclusive. The default 0 passes, and so does a value of exactly 2.
        return highlight >= -2f && highlight <= 2f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        // The effect is created once and then kept, so the highlight values are sent again on
        // every render, not only when they change.
        if (filter == null) {
            filter = new ColorBalanceEffect();
        }
        // The same highlight for every channel brightens (or dims) the light tones.
        filter.setHighlights(highlight, highlight, highlight);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getHighlight() {
        return highlight;
    }

    public void setHighlight(float highlight) {
        this.highlight = highlight;
    }

    public static class Holder {

        /**
         * Each Holder builds its own instance, which the private constructor otherwise prevents.
         */
        private HighlightOperator instance = new HighlightOperator();

        public HighlightOperator getInstance() {
            return instance;
        }
    }
}

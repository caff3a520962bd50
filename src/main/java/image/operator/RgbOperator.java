/*
 * Scales the red, green and blue channels with an RGB filter in one full-surface pass from the
 * input texture to the output framebuffer, then swaps textures. All three channel values are sent
 * to the filter before each draw.
 */
package image.operator;

import app.effect.RgbFilter;

public class RgbOperator extends AbstractOperator {
    private RgbFilter filter;

    /**
     * Each channel starts at 1, the top of its valid range.
     */
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;

    private RgbOperator() {
        super(RgbOperator.class.getSimpleName(), 19);
    }

    @Override
    public boolean isValid() {
        // All three channels must lie between 0 and 1 inclusive. One channel out of range, such as
        // red at 1.2, makes the whole check fail.
        return red >= 0f && red <= 1f
                && green >= 0f && green <= 1f
                && blue >= 0f && blue <= 1f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new RgbFilter();
        }
        // The three channels are set separately, and all of them are sent again on every render.
        filter.setRed(red);
        filter.setGreen(green);
        filter.setBlue(blue);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getBlue() {
        return blue;
    }

    public float getGreen() {
        return green;
    }

    public float getRed() {
        return red;
    }

    public void setBlue(float blue) {
        this.blue = blue;
    }

    public void setGreen(float green) {
        this.green = green;
    }

    public void setRed(float red) {
        this.red = red;
    }

    public static class Holder {

        /**
         * Each Holder makes its own instance through the private constructor.
         */
        private RgbOperator instance = new RgbOperator();

        public RgbOperator getInstance() {
            return instance;
        }
    }
}

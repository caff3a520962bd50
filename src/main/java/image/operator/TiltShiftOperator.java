/*
 * Applies a temperature filter across the full surface, from the input texture to the output
 * framebuffer, and then swaps textures. The stored value is sent to the filter before each draw.
 */
package image.operator;

import app.effect.TemperatureFilter;

public class TiltShiftOperator extends AbstractOperator {
    private TemperatureFilter filter;

    /**
     * The default 0 is the midpoint of the valid range and is sent to the filter unchanged.
     */
    private float temperature = 0f;

    private TiltShiftOperator() {
        super(TiltShiftOperator.class.getSimpleName(), 9);
    }

    @Override
    public boolean isValid() {
        // The range is -4 to 4 inclusive. For example, 4.5 is stored by setTemperature but makes
        // this false.
        return temperature >= -4f && temperature <= 4f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new TemperatureFilter();
        }
        // The colour temperature (the panel's "Temperature"), cool below 0, warm above.
        filter.setStrength(temperature);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public static class Holder {

        /**
         * Each Holder makes its own instance, because the constructor is private.
         */
        private TiltShiftOperator instance = new TiltShiftOperator();

        public TiltShiftOperator getInstance() {
            return instance;
        }
    }
}

package image.operator;

import app.effect.TemperatureFilter;

public class TiltShiftOperator extends AbstractOperator {
    private TemperatureFilter filter;

    private float offset = 0f;

    private TiltShiftOperator() {
        super(TiltShiftOperator.class.getSimpleName(), 9);
    }

    @Override
    public boolean isValid() {
        // Accepts -4 to 4 inclusive. The default of 0 is the centre of the range.
        return offset >= -4f && offset <= 4f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new TemperatureFilter();
        }
        // The offset is the colour temperature (the panel's "Temperature"), cool below 0, warm above.
        filter.setStrength(offset);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }

    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public static class Holder {

        private TiltShiftOperator instance = new TiltShiftOperator();

        public TiltShiftOperator getInstance() {
            return instance;
        }
    }
}

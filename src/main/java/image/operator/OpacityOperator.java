package image.operator;

import app.effect.DenoiseFilter;

public class OpacityOperator extends AbstractOperator {
    private DenoiseFilter filter;

    private float opacity = 0f;

    private OpacityOperator() {
        super(OpacityOperator.class.getSimpleName(), 12);
    }

    @Override
    public boolean isValid() {
        // Accepts 0 to 1 inclusive. The default of 0 sits on the lower bound.
        return opacity >= 0f && opacity <= 1f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new DenoiseFilter();
        }
        // The opacity value is the strength of the noise reduction (the panel's "Denoise").
        filter.setStrength(opacity);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getOpacity() {
        return opacity;
    }

    /**
     * The parameter is stored as opacity whatever its name. There is no range check here, only in
     * isValid.
     */
    public void setOpacity(float sharpen) {
        this.opacity = sharpen;
    }

    public static class Holder {

        private OpacityOperator instance = new OpacityOperator();

        public OpacityOperator getInstance() {
            return instance;
        }
    }
}

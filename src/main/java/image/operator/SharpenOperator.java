package image.operator;

import app.effect.OpacityEffectDrawer;

public class SharpenOperator extends AbstractOperator {
    private OpacityEffectDrawer filter;

    private float sharpness = 5f;

    public SharpenOperator() {
        super(SharpenOperator.class.getSimpleName(), 17);
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new OpacityEffectDrawer();
        }
        // Scale is set from the surface size on every render, so a resized surface is picked up
        // before drawing.
        filter.setScale(renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        // Sharpness goes to the opacity parameter. The default is 5, and isValid places no bound
        // on it.
        filter.setOpacity(sharpness);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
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

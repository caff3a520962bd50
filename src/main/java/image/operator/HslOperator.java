/*
 * Runs one colour adjustment pass in which the hue, saturation and lightness fields are sent to
 * the drawer before it draws the input texture into the output framebuffer. Textures are then
 * swapped. Unlike most operators here, it has a public constructor and no Holder.
 */
package image.operator;

import app.effect.ColorAdjustDrawer;

/**
 * Hue, saturation and lightness go to the colour adjustment's hue, saturation and brightness.
 */
public class HslOperator extends AbstractOperator {
    private ColorAdjustDrawer filter;

    /**
     * All three fields start at the float default 0 and are sent to the drawer on every render.
     */
    private float hue;
    private float saturation;
    private float lightness;

    public HslOperator() {
        super(HslOperator.class.getSimpleName(), 23);
    }

    @Override
    public void render() {
        // The output framebuffer is bound first, so the draw below writes into it.
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new ColorAdjustDrawer();
        }
        filter.setHue(hue);
        filter.setSaturation(saturation);
        filter.setBrightness(lightness);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getLightness() {
        return lightness;
    }

    public float getSaturation() {
        return saturation;
    }

    public float getHue() {
        return hue;
    }

    public void setLightness(float lightness) {
        this.lightness = lightness;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public void setHue(float hue) {
        this.hue = hue;
    }

    @Override
    public boolean isValid() {
        // No bounds are checked on hue, saturation or lightness, so any stored values are used as
        // they are.
        return true;
    }
}

/*
 * Blends a bitmap over the whole image with an overlay effect: the input texture is drawn into the
 * output framebuffer with the given opacity, and then textures are swapped. The bitmap is loaded
 * into the effect only when it has been replaced.
 */
package image.operator;

import android.graphics.Bitmap;
import app.effect.OverlayEffect;

public class TextureOverlayOperator extends AbstractOperator {
    private OverlayEffect filter;

    private Bitmap texture;
    private float alpha = 1f;

    /**
     * It starts as true so the first render loads the texture.
     */
    private boolean textureDirty = true;

    private TextureOverlayOperator() {
        super(TextureOverlayOperator.class.getSimpleName(), 5);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new OverlayEffect();
        }
        // Opacity is sent on every render, so changing alpha needs no dirty flag.
        filter.setOpacity(alpha);
        if (textureDirty) {
            textureDirty = false;
            filter.loadTexture(texture);
        }
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }

    public void setAlpha(float alpha) {
        if (this.alpha == alpha) return;
        this.alpha = alpha;
    }

    public void setTexture(Bitmap texture) {
        // This compares references, so passing the same Bitmap object again does not reload it,
        // even if its pixels have changed.
        if (this.texture == texture) return;
        this.texture = texture;
        textureDirty = true;
    }

    public static class Builder {

        /**
         * Each Builder creates its own operator through the private constructor.
         */
        private TextureOverlayOperator instance = new TextureOverlayOperator();

        /**
         * Get the instance of my operator.
         *
         * @return the instance.
         */
        public TextureOverlayOperator getInstance() {
            return instance;
        }

        public Builder withAlpha(float alpha) {
            instance.alpha = alpha;
            return this;
        }

        /**
         * This does not set textureDirty. A bitmap given before the first render still loads,
         * because a new instance starts out dirty.
         */
        public Builder withTexture(Bitmap texture) {
            instance.texture = texture;
            return this;
        }
    }
}

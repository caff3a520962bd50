/*
 * Draws a bitmap sticker onto the current image in place. The bitmap is uploaded to a texture only
 * when it changes, and is then drawn with tint, alpha and rotation at a position and size worked
 * out from the image area and the render scale. setSticker or the Builder must supply the bitmap
 * before rendering, because isValid requires it and the upload reads it.
 */
package image.operator;

import android.graphics.Bitmap;
import android.util.Log;
import app.effect.RotationEffect;
import app.texture.TextureLoader;

public class StickerOperator extends AbstractOperator {
    /**
     * These are copied from the bitmap in setSticker and withSticker, and multiplied by scale when
     * drawing.
     */
    private int stickerWidth;
    private int stickerHeight;

    private Bitmap sticker;

    /**
     * These are fractions of the image's width and height, measured from its left and top edges,
     * so 0.5 places the sticker at the middle.
     */
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;
    private float scale = 1f;
    private float alpha = 1f;
    private float rotationX;
    private float rotationY;
    private float rotationZ;
    private float tintR = 1f;
    private float tintG = 1f;
    private float tintB = 1f;

    private RotationEffect filter;

    /**
     * 0 means that no texture has been loaded yet. In that case render passes -1 to the loader,
     * and after that it passes this id back so the same texture is reused.
     */
    private int textureId;
    /**
     * It starts as true so that the first render uploads the bitmap.
     */
    private boolean textureStale = true;

    private StickerOperator() {
        super(StickerOperator.class.getSimpleName(), 3);
    }

    @Override
    public boolean isValid() {
        // A sticker bitmap must be set and scale must not be negative. Alpha, tint and rotation
        // are not checked.
        return sticker != null && scale >= 0f && stickerWidth >= 0 && stickerHeight >= 0;
    }

    @Override
    public void render() {
        // Draws on top of the current input texture, so no swap afterwards.
        renderContext.bindFramebuffer(renderContext.getInputTextureId());
        if (filter == null) {
            filter = new RotationEffect();
        }
        // The texture is uploaded once per sticker change, not on every frame, into the same
        // texture after the first.
        if (textureStale) {
            // The flag is cleared before the load, so if loadTexture throws, later renders do not
            // try again until setSticker marks the texture stale again.
            textureStale = false;
            textureId = TextureLoader.loadTexture(sticker, textureId == 0 ? -1 : textureId);
        }

        filter.setTint(tintR, tintG, tintB);
        filter.setAlpha(alpha);
        filter.setRotation(rotationX, rotationY, rotationZ);

        // For example, imageLeft 100, imageWidth 800 and offsetX 0.5 give 100 + 400 = 500. The
        // cast truncates toward zero.
        int posX = renderContext.getImageLeft() + (int) (offsetX * renderContext.getImageWidth());
        int posY = renderContext.getImageTop() + (int) (offsetY * renderContext.getImageHeight());
        Log.e("StickerOperator", "exec: ddddddd " + posX);
        Log.e("StickerOperator", "exec: fffffffffff " + posY);

        // For example, a sticker 200 wide at scale 1.5 with a render scale of 0.5 is drawn 150
        // wide, and fractions are dropped.
        filter.draw(textureId, posX, posY,
                (int) (stickerWidth * scale * renderContext.getScale()),
                (int) (stickerHeight * scale * renderContext.getScale()));
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setTintB(float tintB) {
        this.tintB = tintB;
    }

    public void setTintG(float tintG) {
        this.tintG = tintG;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setTintR(float tintR) {
        this.tintR = tintR;
    }

    public void setRotationZ(float rotationZ) {
        this.rotationZ = rotationZ;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setSticker(Bitmap sticker) {
        // Marking the texture stale makes the next render upload this bitmap into the existing
        // texture.
        textureStale = true;
        this.sticker = sticker;
        stickerWidth = sticker.getWidth();
        stickerHeight = sticker.getHeight();
    }

    /**
     * These methods write fields directly. withSticker does not set textureStale, so a new bitmap
     * is uploaded only because a new instance starts out stale.
     */
    public static class Builder {

        private StickerOperator instance = new StickerOperator();

        /**
         * Get the instance of my operator.
         *
         * @return the instance.
         */
        public StickerOperator getInstance() {
            return instance;
        }

        public Builder withOffset(float offsetX, float offsetY) {
            instance.offsetX = offsetX;
            instance.offsetY = offsetY;
            return this;
        }

        public Builder withSticker(Bitmap sticker) {
            instance.sticker = sticker;
            instance.stickerWidth = sticker.getWidth();
            instance.stickerHeight = sticker.getHeight();
            return this;
        }
    }
}

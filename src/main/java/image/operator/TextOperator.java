/*
 * Draws a line of text onto the current image in place. The text is laid out again only when the
 * text, font or size changes, or when the render scale changes. Before each draw, the background
 * is taken from a bitmap if one is set, or otherwise from the RGB colour. The setters return early
 * when the value is unchanged, so they mark state stale only on real changes.
 */
package image.operator;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import app.effect.TextDrawer;

public class TextOperator extends AbstractOperator {
    private TextDrawer filter;

    /**
     * Both must be non-empty, that is neither null nor "", for isValid to pass.
     */
    private String fontName;
    private String text;
    private int textSize;
    private float offsetX = 0.5f;
    private float offsetY = 0.5f;
    private Bitmap bitmap;
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float alpha = 1f;

    /**
     * This is the render scale used for the last layout. render compares it by exact float
     * equality.
     */
    private float lastScale;

    /**
     * It starts as true so the first render lays out the text. setText, setFontName and
     * setTextSize set it again.
     */
    private boolean textStale = true;
    /**
     * It is read only while a bitmap is set. The colour setters clear it together with the bitmap.
     */
    private boolean bitmapStale;

    private TextOperator() {
        super(TextOperator.class.getSimpleName(), 2);
    }

    @Override
    public boolean isValid() {
        // Text and font must be non-empty, size and colours must not be negative, and there is no
        // upper bound. Alpha is not checked.
        return !TextUtils.isEmpty(text)
                && !TextUtils.isEmpty(fontName)
                && textSize >= 0
                && red >= 0f
                && green >= 0f
                && blue >= 0f;
    }

    @Override
    public void render() {
        // This binds the input texture's framebuffer and does not swap afterwards, so the glyphs
        // are added on top of the current image.
        renderContext.bindFramebuffer(renderContext.getInputTextureId());
        if (filter == null) {
            filter = new TextDrawer();
        }
        // The layout size follows the render scale. For example, textSize 40 at scale 0.5 is laid
        // out at 20, and a change of scale alone triggers a new layout.
        if (textStale || renderContext.getScale() != lastScale) {
            textStale = false;
            lastScale = renderContext.getScale();
            filter.layoutText(fontName, text, (int) (textSize * renderContext.getScale()));
        }
        filter.setAlpha(alpha);
        // A set bitmap takes precedence over the colour. The bitmap is sent once per change, while
        // the colour is sent on every render when there is no bitmap.
        if (bitmap != null) {
            if (bitmapStale) {
                bitmapStale = false;
                filter.setBackgroundBitmap(bitmap);
            }
        } else {
            filter.setBackgroundColor(red, green, blue);
        }

        // For example, imageTop 50, imageHeight 600 and offsetY 0.5 give posY 350.
        int posX = renderContext.getImageLeft() + (int) (offsetX * renderContext.getImageWidth());
        int posY = renderContext.getImageTop() + (int) (offsetY * renderContext.getImageHeight());
        Log.e("TextOperator", "exec: posx " + posX);
        Log.e("TextOperator", "exec: posy " + posY);
        filter.drawGlyphs(posX, posY);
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

    public void setBlue(float blue) {
        // This is an exact float comparison. A new value replaces any bitmap background with the
        // colour.
        if (this.blue == blue) return;
        this.blue = blue;
        bitmap = null;
        bitmapStale = false;
    }

    public void setFontName(String fontName) {
        // TextUtils.equals treats two nulls as equal, so setting null again leaves textStale
        // unchanged.
        if (TextUtils.equals(this.fontName, fontName)) return;
        this.fontName = fontName;
        textStale = true;
    }

    public void setGreen(float green) {
        if (this.green == green) return;
        this.green = green;
        bitmap = null;
        bitmapStale = false;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setRed(float red) {
        if (this.red == red) return;
        this.red = red;
        bitmap = null;
        bitmapStale = false;
    }

    public void setTextSize(int textSize) {
        // The same size returns early, so no new layout is done.
        if (this.textSize == textSize) return;
        this.textSize = textSize;
        textStale = true;
    }


    public void setText(String text) {
        if (TextUtils.equals(this.text, text)) return;
        this.text = text;
        textStale = true;
    }

    /**
     * These methods set fields directly without marking the text stale. Values given before the
     * first render are still laid out, because a new instance starts out stale.
     */
    public static class Builder {

        private TextOperator instance = new TextOperator();

        /**
         * Get the instance of my operator.
         *
         * @return the instance.
         */
        public TextOperator getInstance() {
            return instance;
        }

        public Builder withColor(float r, float g, float b) {
            instance.red = r;
            instance.green = g;
            instance.blue = b;
            return this;
        }

        public Builder withFontName(String fontName) {
            instance.fontName = fontName;
            return this;
        }

        public Builder withOffset(float offsetX, float offsetY) {
            instance.offsetX = offsetX;
            instance.offsetY = offsetY;
            return this;
        }

        public Builder withTextSize(int textSize) {
            instance.textSize = textSize;
            return this;
        }

        public Builder withText(String text) {
            instance.text = text;
            return this;
        }
    }
}

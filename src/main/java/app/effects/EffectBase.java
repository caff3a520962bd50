package app.effects;

import app.effect.GlFilter;

/**
 * A named effect preset: createFilter() makes its filter into effect, applyParameters() pushes the
 * preset's values to it.
 */
public abstract class EffectBase {
    protected final String name;
    protected final int id;
    protected GlFilter effect;

    protected EffectBase(String name, int id) {
        this.name = name;
        this.id = id;
    }

    protected abstract void createFilter();

    protected void applyParameters() {
    }

    /**
     * Draws texId through the preset into the viewport x, y, width, height; the filter is made on
     * the first call, on the GL thread.
     */
    public void draw(int texId, int x, int y, int width, int height) {
        if (effect == null) {
            createFilter();
        }
        applyParameters();
        effect.draw(texId, x, y, width, height);
    }
}

/*
 * Applies a level effect across the whole surface, from the input texture to the output
 * framebuffer, and then swaps textures. The level value is sent to the effect before each draw.
 */
package image.operator;

import app.effect.LevelEffectDrawer;

public class LevelOperator extends AbstractOperator {
    private LevelEffectDrawer filter;

    private float level = 0f;

    private LevelOperator() {
        // This passes getName, not getSimpleName, so the operator's name includes the package,
        // such as image.operator.LevelOperator.
        super(LevelOperator.class.getName(), 11);
    }

    @Override
    public boolean isValid() {
        // The range is 0 to 100 inclusive, and the default 0 is its lower bound.
        return level >= 0f && level <= 100f;
    }

    @Override
    public void render() {
        renderContext.bindFramebuffer(renderContext.getOutputTextureId());
        if (filter == null) {
            filter = new LevelEffectDrawer();
        }
        filter.setLevel(level);
        filter.draw(renderContext.getInputTextureId(),
                0, 0, renderContext.getSurfaceWidth(), renderContext.getSurfaceHeight());
        renderContext.swapTextures();
    }


    public float getLevel() {
        return level;
    }

    public void setLevel(float level) {
        this.level = level;
    }

    public static class Holder {

        private LevelOperator instance = new LevelOperator();

        public LevelOperator getInstance() {
            return instance;
        }
    }
}

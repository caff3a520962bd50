/*
 * Creates a MosaicFilter and, after the base parameters, sets its tile size from the stored width
 * and height, both 10 by default, then its opacity, 0.5 by default.
 */
package app.effects;

import app.effect.MosaicFilter;

public class MosaicEffect extends EffectBase {

    private float mosaicOpacity = 0.5f;
    private int tileWidth = 10;
    private int tileHeight = 10;

    public MosaicEffect() {
        super(MosaicEffect.class.getSimpleName(), 47);
    }

    @Override
    protected void createFilter() {
        effect = new MosaicFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((MosaicFilter)effect).setTileSize(tileWidth, tileHeight);
        ((MosaicFilter)effect).setOpacity(mosaicOpacity);
    }
}

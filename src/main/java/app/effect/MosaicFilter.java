package app.effect;

/**
 * Mosaic tiles of a size in pixels over the picture at an opacity.
 */
public class MosaicFilter extends GlEffect {

    public MosaicFilter() {
        super("MosaicFragmentShader.glsl");
    }

    public void setTileSize(int width, int height) {
        setUniform("u_TileSize", width, height);
    }

    public void setOpacity(float opacity) {
        setUniform("u_Opacity", opacity);
    }
}

package app.effect;

/**
 * Drop shadow behind the picture: offset (parts of it), spread, blur in pixels and colour (a: opacity).
 */
public class ShadowFilter extends GlEffect {

    public ShadowFilter() {
        super("ShadowFragmentShader.glsl");
    }

    public void setOffset(float x, float y) {
        setUniform("u_Offset", x, y);
    }

    public void setSpread(float spread) {
        setUniform("u_Spread", spread);
    }

    public void setBlurSize(float size) {
        setUniform("u_BlurSize", size);
    }

    public void setShadowColor(float r, float g, float b, float a) {
        setUniform("u_ShadowColor", r, g, b, a);
    }
}

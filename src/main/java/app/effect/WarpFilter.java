package app.effect;

/**
 * Waves: the picture swayed across (x) and up (y) in tenths of it, scale waves over it.
 */
public class WarpFilter extends GlEffect {

    public WarpFilter() {
        super("WaveFragmentShader.glsl");
    }

    public void setX(float x) {
        setUniform("u_X", x);
    }

    public void setY(float y) {
        setUniform("u_Y", y);
    }

    public void setScale(float scale) {
        setUniform("u_Scale", scale);
    }
}

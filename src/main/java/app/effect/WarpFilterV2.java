package app.effect;

/**
 * Waves: the picture swayed across (x) and up (y) in tenths of it, scale waves over it.
 */
public class WarpFilterV2 extends GlEffect {

    public WarpFilterV2() {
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

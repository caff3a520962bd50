package app.effect;

/**
 * Blur over a radius in pixels, in all directions or along a direction (x, y).
 */
public class BlurFilter extends GlEffect {

    public BlurFilter() {
        super("BlurFragmentShader.glsl");
    }

    public void setRadius(float radius) {
        setUniform("u_Radius", radius);
    }

    public void setDirection(float x, float y) {
        setUniform("u_Direction", x, y);
    }
}

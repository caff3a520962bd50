package app.effect;

/**
 * Glow: the blur over a radius in pixels screened over the picture, strength 0 to 100.
 */
public class GlowFilter extends GlEffect {

    public GlowFilter() {
        super("GlowFragmentShader.glsl");
    }

    public void setRadius(float radius) {
        setUniform("u_Radius", radius);
    }

    public void setStrength(float strength) {
        setUniform("u_Strength", strength);
    }
}

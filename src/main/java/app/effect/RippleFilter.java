package app.effect;

/**
 * A ring ripple round a point (x, y) at a radius (parts of the picture), dying away by the damping.
 */
public class RippleFilter extends GlEffect {

    public RippleFilter() {
        super("RingRippleFragmentShader.glsl");
    }

    public void setRipple(float x, float y, float radius) {
        setUniform("u_Ripple", x, y, radius);
    }

    public void setDamping(float damping) {
        setUniform("u_Damping", damping);
    }
}

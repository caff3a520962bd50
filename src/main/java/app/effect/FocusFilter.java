package app.effect;

/**
 * Soft focus: a blur over a radius in pixels, laid over the lighter parts by an amount (0 to 1).
 */
public class FocusFilter extends GlEffect {

    public FocusFilter() {
        super("FocusFragmentShader.glsl");
    }

    public void setRadius(float radius) {
        setUniform("u_Radius", radius);
    }

    public void setAmount(float amount) {
        setUniform("u_Amount", amount);
    }
}

package app.effect;

/**
 * Sharpen: an unsharp mask, amount 0 to 100.
 */
public class SharpenFilter extends GlEffect {

    public SharpenFilter() {
        super("SharpenFragmentShader.glsl");
    }

    public void setAmount(float amount) {
        setUniform("u_Amount", amount);
    }
}

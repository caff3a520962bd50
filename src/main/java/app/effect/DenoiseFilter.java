package app.effect;

/**
 * Noise reduction that keeps edges, strength 0 to 1.
 */
public class DenoiseFilter extends GlEffect {

    public DenoiseFilter() {
        super("DenoiseFragmentShader.glsl");
    }

    public void setStrength(float strength) {
        setUniform("u_Strength", strength);
    }
}

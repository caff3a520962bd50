package app.effect;

/**
 * Colour temperature: strength -4 (cool) to 4 (warm), 0 leaves the colours as they are.
 */
public class TemperatureFilter extends GlEffect {

    public TemperatureFilter() {
        super("TemperatureFragmentShader.glsl");
    }

    public void setStrength(float strength) {
        setUniform("u_Strength", strength);
    }
}

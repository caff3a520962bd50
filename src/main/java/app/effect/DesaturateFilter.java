package app.effect;

/**
 * Grey in a number of steps between two lightnesses, with a contrast boost and some of the colour
 * kept (saturation).
 */
public class DesaturateFilter extends GlEffect {

    public DesaturateFilter() {
        super("DesaturateFragmentShader.glsl");
    }

    public void setSteps(int steps) {
        setUniform("u_Steps", steps);
    }

    public void setSaturation(float saturation) {
        setUniform("u_Saturation", saturation);
    }

    public void setLightnessMin(float lightness) {
        setUniform("u_LightnessMin", lightness);
    }

    public void setLightnessMax(float lightness) {
        setUniform("u_LightnessMax", lightness);
    }

    public void setContrastBoost(float boost) {
        setUniform("u_ContrastBoost", boost);
    }
}

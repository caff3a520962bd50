package app.effect;

/**
 * Vibrance: more saturation by the step, weighted across a range of saturations (from none to full).
 */
public class VibranceFilter extends GlEffect {

    public VibranceFilter() {
        super("VibranceFragmentShader.glsl");
    }

    public void setRange(float from, float to) {
        setUniform("u_Range", from, to);
    }

    public void setStep(float step) {
        setUniform("u_Step", step);
    }
}

package app.effect;

/**
 * Black and white at a brightness level in tenths (5: mid-grey).
 */
public class ThresholdFilter extends GlEffect {

    public ThresholdFilter() {
        super("ThresholdFragmentShader.glsl");
    }

    public void setLevel(int level) {
        setUniform("u_Level", level);
    }
}

package app.effect;

/**
 * Saturation, 0 (grey) to 4 (1 leaves the image as it is).
 */
public class SaturationFilter extends GlEffect {

    public SaturationFilter() {
        super("SaturationFragmentShader.glsl");
    }

    public void setSaturation(float saturation) {
        setUniform("u_Saturation", saturation);
    }
}

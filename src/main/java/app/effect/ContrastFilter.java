package app.effect;

/**
 * Contrast around mid-grey, 0 to 2 (1 leaves the image as it is).
 */
public class ContrastFilter extends GlEffect {

    public ContrastFilter() {
        super("ContrastFragmentShader.glsl");
    }

    public void setContrast(float contrast) {
        setUniform("u_Contrast", contrast);
    }
}

package app.effect;

/**
 * Swirl inside an ellipse of radii in pixels round the middle, easing out over the feather (pixels).
 */
public class SwirlFilter extends GlEffect {

    public SwirlFilter() {
        super("SwirlFragmentShader.glsl");
    }

    public void setRadius(int radiusX, int radiusY) {
        setUniform("u_Radius", radiusX, radiusY);
    }

    public void setFeather(int feather) {
        setUniform("u_Feather", feather);
    }
}

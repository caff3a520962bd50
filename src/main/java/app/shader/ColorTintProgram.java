package app.shader;

/**
 * Vertex program of the colour-temperature adjustment (TiltShiftOperator's offset, -4 cool to 4
 * warm, comes in as the strength); its fragment half is PixelateProgram.
 */
public class ColorTintProgram extends QuadProgram {

    public ColorTintProgram() {
        super("TemperatureVertexShader.glsl", "u_Strength");
    }

    /**
     * The tint is the same over the whole image, so the centre is not used.
     */
    public void setCenter(int x, int y) {
    }

    public void setStrength(float strength) {
        setFloat("u_Strength", strength);
    }
}

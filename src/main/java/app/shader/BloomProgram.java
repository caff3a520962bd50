package app.shader;

import android.opengl.GLES20;

/**
 * Hue, saturation and lightness (each 0 to 1, 0 unchanged); HslOperator passes them as spread,
 * radius and threshold.
 */
public class BloomProgram extends EditorProgram {

    public BloomProgram() {
        super("HslFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Hue", "u_Saturation", "u_Lightness");
    }

    public void setThreshold(float threshold) {
        setFloat("u_Lightness", threshold);
    }

    public void setRadius(float radius) {
        setFloat("u_Saturation", radius);
    }

    public void setSpread(float spread) {
        setFloat("u_Hue", spread);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * Bloom: what is brighter than the threshold spreads its light over the radius (pixels), spread
 * strong.
 */
public class BloomProgram extends EditorProgram {

    public BloomProgram() {
        super("BloomFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Threshold", "u_Radius", "u_Spread");
    }

    public void setThreshold(float threshold) {
        setFloat("u_Threshold", threshold);
    }

    public void setRadius(float radius) {
        setFloat("u_Radius", radius);
    }

    public void setSpread(float spread) {
        setFloat("u_Spread", spread);
    }
}

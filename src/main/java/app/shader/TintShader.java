package app.shader;

import android.opengl.GLES20;

/**
 * Tint towards a colour away from the offset (centre): none within the spread, full beyond the
 * sharpness (distances); the vignette of the photo editor.
 */
public class TintShader extends EditorProgram {

    public TintShader() {
        super("TintFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Center", "u_Color", "u_Inner", "u_Outer");
    }

    public void setOffset(float x, float y) {
        setVec2("u_Center", x, y);
    }

    public void setTint(float r, float g, float b) {
        setVec3("u_Color", r, g, b);
    }

    public void setSharpness(float sharpness) {
        setFloat("u_Outer", sharpness);
    }

    public void setSpread(float spread) {
        setFloat("u_Inner", spread);
    }
}

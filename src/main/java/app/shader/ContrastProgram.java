package app.shader;

import android.opengl.GLES20;

/**
 * Contrast: local contrast over a distance in pixels (sharpness, size), contrast around a pivot colour
 * (rgb, by a), brightness and gamma; each 0 leaves the image as it is.
 */
public class ContrastProgram extends EditorProgram {

    public ContrastProgram() {
        super("ContrastEffectFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Color", "u_Brightness", "u_Gamma", "u_Sharpness", "u_Size");
    }

    public void setColor(float r, float g, float b, float a) {
        setVec4("u_Color", r, g, b, a);
    }

    public void setBrightness(float brightness) {
        setFloat("u_Brightness", brightness);
    }

    public void setGamma(float gamma) {
        setFloat("u_Gamma", gamma);
    }

    public void setSharpness(float sharpness) {
        setFloat("u_Sharpness", sharpness);
    }

    public void setSize(int width, int height) {
        setIVec2("u_Size", width, height);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * Brightness, contrast, saturation and hue turn (part of a full turn); 0 leaves each as it is.
 */
public class ColorAdjustShader extends EditorProgram {

    public ColorAdjustShader() {
        super("ColorAdjustFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Brightness", "u_Contrast", "u_Saturation", "u_Hue");
    }

    public void setBrightness(float brightness) {
        setFloat("u_Brightness", brightness);
    }

    public void setContrast(float contrast) {
        setFloat("u_Contrast", contrast);
    }

    public void setSaturation(float saturation) {
        setFloat("u_Saturation", saturation);
    }

    public void setHue(float hue) {
        setFloat("u_Hue", hue);
    }
}

package app.shader;

import android.opengl.GLES20;

/**
 * Hue turn (part of a full turn), saturation and contrast (0 leaves each as it is).
 */
public class HueProgram extends EditorProgram {

    public HueProgram() {
        super("ColorAdjustFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Hue", "u_Saturation", "u_Contrast");
    }

    public void setHue(float hue) {
        setFloat("u_Hue", hue);
    }

    public void setSaturation(float saturation) {
        setFloat("u_Saturation", saturation);
    }

    public void setContrast(float contrast) {
        setFloat("u_Contrast", contrast);
    }
}

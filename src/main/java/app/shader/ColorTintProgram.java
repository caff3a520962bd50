package app.shader;

import android.opengl.GLES20;

/**
 * Graduated colour tint: the offset picks the tint (x towards red, y towards blue), the amount its
 * strength, and it grows across the viewport (pixels) from its bottom-left corner.
 */
public class ColorTintProgram extends EditorProgram {

    public ColorTintProgram() {
        super("ColorTintFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Offset", "u_Amount", "u_Viewport");
    }

    public void setOffset(float x, float y) {
        setVec2("u_Offset", x, y);
    }

    public void setAmount(float amount) {
        setFloat("u_Amount", amount);
    }

    public void setViewport(int width, int height) {
        setIVec2("u_Viewport", width, height);
    }
}

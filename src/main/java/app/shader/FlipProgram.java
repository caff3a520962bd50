package app.shader;

import android.opengl.GLES20;

/**
 * Sticker colour; StickerOperator passes its tint as the translation and its alpha as the scale.
 */
public class FlipProgram extends EditorProgram {

    public FlipProgram() {
        super("StickerFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Tint", "u_Alpha");
    }

    public void setScale(float scale) {
        setFloat("u_Alpha", scale);
    }

    public void setTranslation(float x, float y, float z) {
        setVec3("u_Tint", x, y, z);
    }
}

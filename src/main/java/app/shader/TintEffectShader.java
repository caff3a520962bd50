/*
 * Tints the picture warm; setStrength writes its float directly to u_Strength, and no default is
 * set at link time.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * A warm tint, strength 0 (none) to 1.
 */
public class TintEffectShader extends EditorProgram {

    public TintEffectShader() {
        super("TintEffectFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Strength");
    }

    public void setStrength(float strength) {
        setFloat("u_Strength", strength);
    }
}

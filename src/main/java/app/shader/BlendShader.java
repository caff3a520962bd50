package app.shader;

import android.opengl.GLES20;

/**
 * Highlights; HighlightOperator passes its highlight (-2 to 2, 0 unchanged) as the alpha.
 */
public class BlendShader extends EditorProgram {

    public BlendShader() {
        super("HighlightFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Highlight");
    }

    public void setAlpha(float alpha) {
        setFloat("u_Highlight", alpha);
    }
}

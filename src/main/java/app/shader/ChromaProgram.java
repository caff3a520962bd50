package app.shader;

import android.opengl.GLES20;

/**
 * Chroma key: pixels within the tolerance of the key colour on every channel turn transparent.
 */
public class ChromaProgram extends EditorProgram {

    public ChromaProgram() {
        super("ChromaFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Key", "u_Tolerance");
    }

    public void setKey(float r, float g, float b, float a) {
        setVec4("u_Key", r, g, b, a);
    }

    public void setTolerance(float r, float g, float b, float a) {
        setVec4("u_Tolerance", r, g, b, a);
    }
}

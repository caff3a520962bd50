package app.shader;

import android.opengl.GLES20;

/**
 * Posterize to a number of levels: each channel (mode 0) or the brightness only (other modes).
 */
public class PosterizeProgram extends EditorProgram {

    public PosterizeProgram() {
        super("PosterizeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Levels", "u_Mode");
    }

    public void setLevels(float levels) {
        setFloat("u_Levels", levels);
    }

    public void setMode(int mode) {
        setInt("u_Mode", mode);
    }
}

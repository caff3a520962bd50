package app.shader;

import android.opengl.GLES20;

/**
 * Channel modes: keep the indexed channel (0), show it as grey (1), or turn the channels round by
 * the index (other modes).
 */
public class ModeEffectShader extends EditorProgram {

    public ModeEffectShader() {
        super("ModeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Mode", "u_Index");
    }

    public void setMode(int mode) {
        setInt("u_Mode", mode);
    }

    public void setIndex(int index) {
        setInt("u_Index", index);
    }
}

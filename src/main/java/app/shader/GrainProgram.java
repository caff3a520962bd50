package app.shader;

import android.opengl.GLES20;

/**
 * Film grain in a colour (rgb), a its strength.
 */
public class GrainProgram extends EditorProgram {

    public GrainProgram() {
        super("GrainFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Color");
    }

    public void setColor(float r, float g, float b, float a) {
        setVec4("u_Color", r, g, b, a);
    }
}

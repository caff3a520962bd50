package app.shader;

import android.opengl.GLES20;

/**
 * Turn (degrees), shear and scale (1 leaves the size) about the middle.
 */
public class SkewProgram extends EditorProgram {

    public SkewProgram() {
        super("SkewFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Skew", "u_Angle", "u_Scale");
    }

    public void setSkew(float x, float y) {
        setVec2("u_Skew", x, y);
    }

    public void setAngle(float angle) {
        setFloat("u_Angle", angle);
    }

    public void setScale(float scale) {
        setFloat("u_Scale", scale);
    }
}

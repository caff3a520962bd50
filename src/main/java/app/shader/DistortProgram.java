package app.shader;

import android.opengl.GLES20;

/**
 * Barrel distortion around a centre on the diagonal (0.5: the middle), with a zoom (0 leaves the size).
 */
public class DistortProgram extends EditorProgram {

    public DistortProgram() {
        super("DistortFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Barrel", "u_Center", "u_Zoom");
    }

    public void setBarrel(float barrel) {
        setFloat("u_Barrel", barrel);
    }

    public void setCenter(float center) {
        setFloat("u_Center", center);
    }

    public void setZoom(float zoom) {
        setFloat("u_Zoom", zoom);
    }
}

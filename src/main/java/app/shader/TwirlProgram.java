package app.shader;

import android.opengl.GLES20;

/**
 * Twirl by an angle (degrees) within a radius (parts of the picture) of a centre on the diagonal.
 */
public class TwirlProgram extends EditorProgram {

    public TwirlProgram() {
        super("TwirlFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Angle", "u_Radius", "u_Center");
    }

    public void setAngle(float angle) {
        setFloat("u_Angle", angle);
    }

    public void setRadius(float radius) {
        setFloat("u_Radius", radius);
    }

    public void setCenter(float center) {
        setFloat("u_Center", center);
    }
}

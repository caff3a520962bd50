package app.shader;

import android.opengl.GLES20;

/**
 * A picture turned in its rectangle (degrees), scaled about its middle (1 leaves the size) and moved
 * (x, y: parts of it; z: away from the viewer), tinted (channel gains) and at an opacity. Until set,
 * it is drawn as it is.
 */
public class RotationProgram extends EditorProgram {

    public RotationProgram() {
        super("RotationFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Rotation", "u_Scale", "u_Translation", "u_Tint", "u_Alpha");
    }

    @Override
    public void onProgramLinked(int program) {
        super.onProgramLinked(program);
        GLES20.glUseProgram(program);
        setScale(1f);
        setTint(1f, 1f, 1f);
        setAlpha(1f);
    }

    public void setRotation(float degrees) {
        setFloat("u_Rotation", degrees);
    }

    public void setScale(float scale) {
        setFloat("u_Scale", scale);
    }

    public void setTranslation(float x, float y, float z) {
        setVec3("u_Translation", x, y, z);
    }

    public void setTint(float r, float g, float b) {
        setVec3("u_Tint", r, g, b);
    }

    public void setAlpha(float alpha) {
        setFloat("u_Alpha", alpha);
    }
}

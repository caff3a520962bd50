package app.shader;

import android.opengl.GLES20;

/**
 * The picture at a size in blocks (width by height) and a depth in levels a channel.
 */
public class SizeShader extends EditorProgram {

    public SizeShader() {
        super("SizeFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Width", "u_Height", "u_Depth");
    }

    public void setWidth(float width) {
        setFloat("u_Width", width);
    }

    public void setHeight(float height) {
        setFloat("u_Height", height);
    }

    public void setDepth(float depth) {
        setFloat("u_Depth", depth);
    }
}

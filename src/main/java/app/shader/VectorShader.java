package app.shader;

import android.opengl.GLES20;

/**
 * Dots: cells of a size in pixels, each a round dot of the cell's colour on a background colour,
 * bigger in darker cells, up to the radius (1: the cell's width).
 */
public class VectorShader extends EditorProgram {

    public VectorShader() {
        super("VectorFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Size", "u_Color", "u_Radius");
    }

    public void setSize(float width, float height) {
        setVec2("u_Size", width, height);
    }

    public void setColor(float r, float g, float b) {
        setVec3("u_Color", r, g, b);
    }

    public void setRadius(float radius) {
        setFloat("u_Radius", radius);
    }
}

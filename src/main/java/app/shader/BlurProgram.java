/*
 * Blurs the bound texture; setRadius hands the fragment shader the blur radius in pixels.
 */
package app.shader;

import android.opengl.GLES20;

/**
 * Blur over a radius in pixels.
 */
public class BlurProgram extends EditorProgram {

    public BlurProgram() {
        super("BlurFragmentShader.glsl", GLES20.GL_FRAGMENT_SHADER, "u_Texture", "u_Radius");
    }

    public void setRadius(float radius) {
        setFloat("u_Radius", radius);
    }
}

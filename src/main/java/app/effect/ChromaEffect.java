/*
 * Chroma key effect on the GlEffect pipeline; createShader supplies a ChromaProgram, and each
 * setter binds the program before passing an RGBA key or tolerance.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.ChromaProgram;

/**
 * Chroma effect
 */
public class ChromaEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new ChromaProgram();
    }

    public void setKey(float r, float g, float b, float a) {
        GLES20.glUseProgram(programId);
        ((ChromaProgram) shader).setKey(r, g, b, a);
    }

    public void setTolerance(float r, float g, float b, float a) {
        GLES20.glUseProgram(programId);
        ((ChromaProgram) shader).setTolerance(r, g, b, a);
    }
}

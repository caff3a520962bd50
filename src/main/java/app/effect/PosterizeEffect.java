/*
 * Posterize effect on the GlEffect pipeline; createShader supplies a PosterizeProgram, and the
 * setters bind the program before passing a level count or an integer mode.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.PosterizeProgram;

/**
 * Posterize effect
 */
public class PosterizeEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new PosterizeProgram();
    }

    public void setLevels(final float levels) {
        GLES20.glUseProgram(programId);
        ((PosterizeProgram) shader).setLevels(levels);
    }

    public void setMode(int mode) {
        GLES20.glUseProgram(programId);
        ((PosterizeProgram) shader).setMode(mode);
    }
}

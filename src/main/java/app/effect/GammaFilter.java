/*
 * Gamma effect built on the GlEffect effect hook; setGamma selects the program first, as uniform
 * writes target the current program.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.GammaShader;

public class GammaFilter extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new GammaShader();
    }

    public void setGamma(float gamma) {
        GLES20.glUseProgram(program);
        ((GammaShader) effect).setGamma(gamma);
    }
}

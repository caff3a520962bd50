package app.effect;

import android.opengl.GLES20;

import app.shader.GammaShader;

public class GammaFilter extends AdjustFilter {
    private final GammaShader shader;

    public GammaFilter() {
        this(new GammaShader());
    }

    private GammaFilter(GammaShader shader) {
        super(shader.loadShader());
        this.shader = shader;
        shader.onProgramLinked(program);
    }

    @Override
    protected void bindTexture(int texId) {
        shader.bindTexture(GLES20.GL_TEXTURE0, texId);
    }

    public void setGamma(float gamma) {
        GLES20.glUseProgram(program);
        shader.setGamma(gamma);
    }
}

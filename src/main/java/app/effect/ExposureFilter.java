package app.effect;

import android.opengl.GLES20;

import app.shader.ExposureAdjustShader;

public class ExposureFilter extends AdjustFilter {
    private final ExposureAdjustShader shader;

    public ExposureFilter() {
        this(new ExposureAdjustShader());
    }

    private ExposureFilter(ExposureAdjustShader shader) {
        super(shader.getProgramId());
        this.shader = shader;
        shader.onProgramLinked(program);
    }

    @Override
    protected void bindTexture(int texId) {
        shader.bindTexture(GLES20.GL_TEXTURE0, texId);
    }

    public void setExposure(float exposure) {
        GLES20.glUseProgram(program);
        shader.setExposure(exposure);
    }
}

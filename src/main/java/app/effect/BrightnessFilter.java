package app.effect;

import android.opengl.GLES20;

import app.shader.BrightnessAdjustShader;

public class BrightnessFilter extends AdjustFilter {
    private final BrightnessAdjustShader shader;

    public BrightnessFilter() {
        this(new BrightnessAdjustShader());
    }

    private BrightnessFilter(BrightnessAdjustShader shader) {
        super(shader.getProgramId());
        this.shader = shader;
        shader.onProgramLinked(program);
    }

    @Override
    protected void bindTexture(int texId) {
        shader.bindTexture(GLES20.GL_TEXTURE0, texId);
    }

    public void setBrightness(float brightness) {
        GLES20.glUseProgram(program);
        shader.setBrightness(brightness);
    }
}

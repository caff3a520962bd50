package app.effect;

import android.opengl.GLES20;

import app.shader.RgbShader;

public class RgbFilter extends AdjustFilter {
    private final RgbShader shader;

    public RgbFilter() {
        this(new RgbShader());
    }

    private RgbFilter(RgbShader shader) {
        super(shader.loadShader());
        this.shader = shader;
        shader.onProgramLinked(program);
    }

    @Override
    protected void bindTexture(int texId) {
        shader.bindTexture(GLES20.GL_TEXTURE0, texId);
    }

    public void setRed(float red) {
        GLES20.glUseProgram(program);
        shader.setRed(red);
    }

    public void setGreen(float green) {
        GLES20.glUseProgram(program);
        shader.setGreen(green);
    }

    public void setBlue(float blue) {
        GLES20.glUseProgram(program);
        shader.setBlue(blue);
    }
}

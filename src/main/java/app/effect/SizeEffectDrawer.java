package app.effect;

import android.opengl.GLES20;
import app.shader.PerlinShader;

/**
 * Width goes to the shader's scale, height to its seed and depth to its smoothness.
 */
public class SizeEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new PerlinShader();
    }

    public void setWidth(float w) {
        GLES20.glUseProgram(program);
        ((PerlinShader) effect).setScale(w);
    }

    public void setHeight(float h) {
        GLES20.glUseProgram(program);
        ((PerlinShader) effect).setSeed(h);
    }

    public void setDepth(float d) {
        GLES20.glUseProgram(program);
        ((PerlinShader) effect).setSmoothness(d);
    }
}

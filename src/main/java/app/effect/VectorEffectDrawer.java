package app.effect;

import android.opengl.GLES20;
import app.shader.UndulatingBurnOutShader;

/**
 * Setter names differ from the shader's: size goes to setCenter and radius to setSmoothness.
 */
public class VectorEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new UndulatingBurnOutShader();
    }

    public void setSize(float width, float height) {
        GLES20.glUseProgram(program);
        ((UndulatingBurnOutShader)effect).setCenter(width, height);
    }

    public void setColor(float r, float g, float b) {
        GLES20.glUseProgram(program);
        ((UndulatingBurnOutShader)effect).setColor(r, g, b);
    }

    public void setRadius(float radius) {
        GLES20.glUseProgram(program);
        ((UndulatingBurnOutShader)effect).setSmoothness(radius);
    }
}

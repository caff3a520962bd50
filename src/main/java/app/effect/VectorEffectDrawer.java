/*
 * Supplies a VectorShader as the effect; a width and height pair, an RGB colour and a radius are
 * each forwarded after binding the program.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.VectorShader;

/**
 * Size, colour and radius are forwarded unchanged.
 */
public class VectorEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new VectorShader();
    }

    public void setSize(float width, float height) {
        // Binding first makes the call work whichever program was current before.
        GLES20.glUseProgram(program);
        ((VectorShader)effect).setSize(width, height);
    }

    public void setColor(float r, float g, float b) {
        GLES20.glUseProgram(program);
        ((VectorShader)effect).setColor(r, g, b);
    }

    public void setRadius(float radius) {
        GLES20.glUseProgram(program);
        ((VectorShader)effect).setRadius(radius);
    }
}

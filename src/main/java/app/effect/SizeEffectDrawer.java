/*
 * Supplies a SizeShader as the effect, with one setter per dimension so each can be changed on its
 * own.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.SizeShader;

/**
 * Width, height and depth are forwarded unchanged.
 */
public class SizeEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new SizeShader();
    }

    public void setWidth(float w) {
        // Every setter binds this drawer's program before the shader call.
        GLES20.glUseProgram(program);
        ((SizeShader) effect).setWidth(w);
    }

    public void setHeight(float h) {
        GLES20.glUseProgram(program);
        ((SizeShader) effect).setHeight(h);
    }

    public void setDepth(float d) {
        GLES20.glUseProgram(program);
        ((SizeShader) effect).setDepth(d);
    }
}

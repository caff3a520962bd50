/*
 * Supplies a PositionShader as the effect and forwards an x, y position after binding this
 * drawer's program.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.PositionShader;

public class PositionEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new PositionShader();
    }

    public void setPosition(float x, float y) {
        GLES20.glUseProgram(program);
        ((PositionShader)effect).setPosition(x, y);
    }
}

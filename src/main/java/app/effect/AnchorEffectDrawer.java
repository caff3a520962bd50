/*
 * Supplies an AnchorShader as this GlEffect's effect and forwards anchor coordinates to it after
 * making this drawer's program current.
 */
package app.effect;

import android.opengl.GLES20;

import app.shader.AnchorShader;

public class AnchorEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new AnchorShader();
    }

    public void setAnchor(float anchorX, float anchorY) {
        GLES20.glUseProgram(program);
        ((AnchorShader)effect).setAnchor(anchorX, anchorY);
    }
}

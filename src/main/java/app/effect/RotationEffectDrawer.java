/*
 * Supplies a RotationProgram as the effect and passes it a single rotation value.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.RotationProgram;

/**
 * The rotation, in degrees, is forwarded unchanged.
 */
public class RotationEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new RotationProgram();
    }

    public void setRotation(float rotation) {
        // The program is bound first, so the call reaches this drawer's program.
        GLES20.glUseProgram(program);
        ((RotationProgram)effect).setRotation(rotation);
    }
}

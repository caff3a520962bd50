package app.effect;

import android.opengl.GLES20;
import app.shader.WindShader;

/**
 * The rotation value is passed to the shader's setSize.
 */
public class RotationEffectDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new WindShader();
    }

    public void setRotation(float rotation) {
        GLES20.glUseProgram(program);
        ((WindShader)effect).setSize(rotation);
    }
}

/*
 * Supplies a ColorAdjustShader as the effect and exposes brightness, contrast, saturation and hue,
 * each passed straight to the shader as a float.
 */
package app.effect;

import android.opengl.GLES20;
import app.shader.ColorAdjustShader;

public class ColorAdjustDrawer extends GlEffect {
    @Override
    protected void createEffect() {
        effect = new ColorAdjustShader();
    }

    public void setBrightness(float brightness) {
        // Each setter binds this drawer's program first, so the GL calls the shader setter makes
        // act on this program.
        GLES20.glUseProgram(program);
        ((ColorAdjustShader)effect).setBrightness(brightness);
    }

    public void setContrast(float contrast) {
        GLES20.glUseProgram(program);
        ((ColorAdjustShader)effect).setContrast(contrast);
    }

    public void setSaturation(float saturation) {
        GLES20.glUseProgram(program);
        ((ColorAdjustShader)effect).setSaturation(saturation);
    }

    public void setHue(float hue) {
        GLES20.glUseProgram(program);
        ((ColorAdjustShader)effect).setHue(hue);
    }
}

/*
 * Sharpen filter whose only customization is supplying a SharpenProgram as its shader.
 */
package app.effect;

import app.shader.SharpenProgram;

/**
 * Sharpen effect
 */
public class SharpenEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new SharpenProgram();
    }
}

/*
 * Grayscale filter whose only customization is supplying a GrayscaleProgram as its shader.
 */
package app.effect;

import app.shader.GrayscaleProgram;

/**
 * Grayscale effect
 */
public class GrayscaleEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new GrayscaleProgram();
    }
}

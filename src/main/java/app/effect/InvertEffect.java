/*
 * Invert filter whose only customization is supplying an InvertProgram as its shader.
 */
package app.effect;

import app.shader.InvertProgram;

/**
 * Invert effect
 */
public class InvertEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new InvertProgram();
    }
}

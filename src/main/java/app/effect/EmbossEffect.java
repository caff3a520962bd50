/*
 * Emboss filter whose only customization is supplying an EmbossProgram as its shader.
 */
package app.effect;

import app.shader.EmbossProgram;

/**
 * Emboss effect
 */
public class EmbossEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new EmbossProgram();
    }
}

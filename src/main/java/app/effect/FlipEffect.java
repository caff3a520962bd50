/*
 * Flip filter whose only customization is supplying a FlipTextureProgram as its shader.
 */
package app.effect;

import app.shader.FlipTextureProgram;

/**
 * Flip effect
 */
public class FlipEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new FlipTextureProgram();
    }
}

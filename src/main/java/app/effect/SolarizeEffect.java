/*
 * Solarize filter whose only customization is supplying a SolarizeProgram as its shader.
 */
package app.effect;

import app.shader.SolarizeProgram;

/**
 * Solarize effect
 */
public class SolarizeEffect extends GlEffect {

    @Override
    protected void createShader() {
        shader = new SolarizeProgram();
    }
}

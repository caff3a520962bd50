package app.effect;

import app.shader.ScaleProgram;

/**
 * Scale effect
 */
public class ScaleEffect extends GlEffect {

    @Override
    protected void createShader() {
        // All four setters cast shader to ScaleProgram, so the type made here must stay
        // ScaleProgram.
        shader = new ScaleProgram();
    }

    public void setScaleX(float amount) {
        ((ScaleProgram) shader).setScaleX(amount);
    }

    public void setScaleY(float amount) {
        ((ScaleProgram) shader).setScaleY(amount);
    }

    public void setOffsetX(float amount) {
        ((ScaleProgram) shader).setOffsetX(amount);
    }

    public void setOffsetY(float amount) {
        ((ScaleProgram) shader).setOffsetY(amount);
    }
}

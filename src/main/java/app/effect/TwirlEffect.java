package app.effect;

import app.shader.TwirlProgram;

/**
 * Twirl effect
 */
public class TwirlEffect extends GlEffect {

    @Override
    protected void createShader() {
        // All three setters cast shader to TwirlProgram, so the type made here must match.
        shader = new TwirlProgram();
    }

    public void setAngle(float amount) {
        ((TwirlProgram) shader).setAngle(amount);
    }

    public void setRadius(float amount) {
        ((TwirlProgram) shader).setRadius(amount);
    }

    public void setCenter(float amount) {
        ((TwirlProgram) shader).setCenter(amount);
    }
}

/*
 * Wraps a ContrastFilter and, after the base parameters, sets its contrast from a stored value
 * that defaults to 2.0.
 */
package app.effects;

import app.effect.ContrastFilter;

public class ContrastEffect extends EffectBase {

    private float contrast = 2.0f;

    public ContrastEffect() {
        super(ContrastEffect.class.getSimpleName(), 42);
    }

    @Override
    protected void createFilter() {
        effect = new ContrastFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ContrastFilter)effect).setContrast(contrast);
    }
}

/*
 * Creates a FocusFilter and, after the base parameters, sets its radius to focusRadius and its
 * amount to focusAmount, 6 and 1.2 by default.
 */
package app.effects;

import app.effect.FocusFilter;

public class SoftFocusEffect extends EffectBase {

    private float focusRadius = 6f, focusAmount = 1.2f;
    public SoftFocusEffect() {
        super(SoftFocusEffect.class.getSimpleName(), 25);
    }
    @Override
    protected void createFilter() {
        effect = new FocusFilter();
    }

    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((FocusFilter)effect).setRadius(focusRadius);
        ((FocusFilter)effect).setAmount(focusAmount);
    }
}

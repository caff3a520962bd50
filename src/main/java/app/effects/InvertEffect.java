package app.effects;

import app.effect.InvertFilterV2;

public class InvertEffect extends EffectBase {

    public InvertEffect() {
        super(InvertEffect.class.getSimpleName(), 64);
    }

    @Override
    protected void createFilter() {
        // No parameters beyond the base ones, so applyParameters keeps the inherited behaviour.
        effect = new InvertFilterV2();
    }

}

/*
 * Configures the app.effect.ChromaEffect filter, not this package's class of that name, with a key
 * and a tolerance of four floats each, all taken from stored fields.
 */
package app.effects;

import app.effect.ChromaEffect;

public class ColorGradeEffect extends EffectBase {

    private float lowR,lowA, midR=0.2f,midG=0.4f;
    private float highR=0.6f,highG=0.8f,highB=1;
    private float highA=1;

    public ColorGradeEffect() {
        super(ColorGradeEffect.class.getSimpleName(), 12);
    }

    @Override
    protected void createFilter() {
        effect = new ChromaEffect();
    }

    /**
     * With the defaults the key is sent as (0, 0.2, 0.4, 0) and the tolerance as (0.6, 0.8, 1, 1).
     */
    @Override
    protected void applyParameters() {
        super.applyParameters();
        ((ChromaEffect)effect).setKey(lowR, midR, midG, lowA);
        ((ChromaEffect)effect).setTolerance(highR, highG, highB, highA);
    }

}

package editor;

import java.util.Random;

/** A smooth curve through 6 random heights, eased between them. */
public class CurvesPattern {
    public static float[] generate() {
        Random random = new Random();
        float[] knots = new float[7];
        for (int k = 0; k < knots.length; k++) knots[k] = random.nextFloat() * 2f - 1f;
        knots[6] = knots[0]; // the row wraps around, so it ends where it starts
        float[] p = new float[DefaultPattern.SIZE];
        for (int i = 0; i < p.length; i++) {
            float x = i * 6f / p.length;
            int k = (int) x;
            float f = x - k;
            f = f * f * (3f - 2f * f);
            p[i] = knots[k] + (knots[k + 1] - knots[k]) * f;
        }
        return p;
    }
}

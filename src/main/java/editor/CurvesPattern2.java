/*
 * Fills a row of DefaultPattern.SIZE entries with the sum of a slow sine wave of 1 or 2 periods
 * and a faster one of 3 to 6 periods, each with its own random phase.
 */
package editor;

import java.util.Random;

/** Two waves of different lengths added together: a wobbly curve. */
public class CurvesPattern2 {
    public static float[] generate() {
        Random random = new Random();
        double a = random.nextDouble() * 2 * Math.PI, b = random.nextDouble() * 2 * Math.PI;
        int slow = 1 + random.nextInt(2), fast = 3 + random.nextInt(4);
        float[] p = new float[DefaultPattern.SIZE];
        for (int i = 0; i < p.length; i++) {
            double x = 2 * Math.PI * i / p.length;
            // The weights 0.6 and 0.4 add up to 1, so values stay within -1 to 1, and whole
            // periods make the last entry lead smoothly back into the first.
            p[i] = (float) (0.6 * Math.sin(a + slow * x) + 0.4 * Math.sin(b + fast * x));
        }
        return p;
    }
}

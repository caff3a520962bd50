package editor;

import java.util.Random;

/** One sine wave of 1 to 4 periods over the row, with a random phase. */
public class LineWavesPattern {
    public static float[] generate() {
        Random random = new Random();
        float[] p = new float[DefaultPattern.SIZE];
        double periods = 1 + random.nextInt(4), phase = random.nextDouble() * 2 * Math.PI;
        for (int i = 0; i < p.length; i++) {
            p[i] = (float) Math.sin(phase + 2 * Math.PI * periods * i / p.length);
        }
        return p;
    }
}

package editor;

import java.util.Random;

/** A few single-entry spikes of full strength on a flat row: thin lines. */
public class LinesPattern {
    public static float[] generate() {
        Random random = new Random();
        float[] p = new float[DefaultPattern.SIZE];
        for (int n = 3 + random.nextInt(5); n > 0; n--) {
            p[random.nextInt(p.length)] = random.nextBoolean() ? 1f : -1f;
        }
        return p;
    }
}

package editor;

import java.util.Random;

/** Bands of 2 to 9 entries, each either still or pushed by a random amount. */
public class JitterPattern {
    public static float[] generate() {
        Random random = new Random();
        float[] p = new float[DefaultPattern.SIZE];
        for (int i = 0; i < p.length; ) {
            float v = random.nextBoolean() ? 0f : random.nextFloat() * 2f - 1f;
            for (int end = Math.min(p.length, i + 2 + random.nextInt(8)); i < end; i++) p[i] = v;
        }
        return p;
    }
}

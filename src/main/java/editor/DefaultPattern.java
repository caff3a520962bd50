package editor;

/**
 * Glitch patterns are rows of 64 values from -1 to 1, read by the glitch shader along one axis of
 * the frame (as a texture, so values between entries blend). The default pattern is flat: it
 * moves nothing.
 */
public class DefaultPattern {
    public static final int SIZE = 64;

    public static float[] generate() {
        return new float[SIZE];
    }
}

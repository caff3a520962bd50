package app.media;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class EncodingConstants {
    /**
     * The one charset LineReader reads: its lines are split on the LF byte.
     */
    public static final Charset SUPPORTED = StandardCharsets.US_ASCII;
}

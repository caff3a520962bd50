package com.ru.admodule;

/**
 * Decodes the app's stored, encoded strings (the ad config address). The key the encoding was
 * made with is not part of this app, so nothing can be decoded here: decode refuses by throwing,
 * and each caller keeps its own fallback value.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String encoded) throws Exception {
        throw new UnsupportedOperationException("no key to decode the stored string with");
    }
}

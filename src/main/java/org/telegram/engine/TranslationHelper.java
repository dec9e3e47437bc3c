package org.telegram.engine;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class TranslationHelper {

    /**
     * The proxy table keeps each server as Base64 of its UTF-8 text.
     */
    public static String decodeBase64(String value) {
        // Base64.DEFAULT decoding throws IllegalArgumentException on malformed input; the decoded
        // bytes are read as UTF-8.
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

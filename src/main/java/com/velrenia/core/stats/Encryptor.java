package com.velrenia.core.stats;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Encodes a signature for transport: URL-safe Base64 of its UTF-8 bytes.
 */
public final class Encryptor {
    public static String encrypt(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}

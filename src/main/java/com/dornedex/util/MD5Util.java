/*
 * Two string helpers: the MD5 digest of UTF-8 text as hex, and a random eight-character id.
 */
package com.dornedex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MD5Util {

    /**
     * 小写十六进制的MD5
     */
    public static String MD5Encode(String origin) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8))) {
                // Masking with 0xff makes negative bytes print as two hex digits, for example byte
                // -1 gives "ff", so the result is always 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 8位随机短id
     */
    public static String generateShortUuid() {
        // Keeps the first 8 of the UUID's 32 hex digits, so ids are lowercase hex and two ids can
        // repeat.
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}

/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes and returns it as 40 lowercase hex
 * characters, or an empty string if hashing fails.
 */
package com.solvano.math.tmath.hash;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicLong;

public class HashUtils {
    private static final AtomicLong idCounter = new AtomicLong(1);

    public static String sha1Hex(String source) {
        StringBuilder sb = new StringBuilder();
        String hex = "";
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            byte[] bytes = source.getBytes("UTF-8");

            md.update(bytes, 0, bytes.length);
            byte[] sha1hash = md.digest();

            for (byte b : sha1hash) {
                // %02X keeps leading zeros, so a byte 0x0A becomes 0A rather than A; the whole
                // string is lowercased afterward.
                sb.append(String.format("%02X", b));
            }
            hex = sb.toString().toLowerCase();

        } catch (Exception e) {
            // falls back to an empty string
        }

        // A null source throws inside the try and is caught, so it also yields an empty string.
        return hex;
    }

}

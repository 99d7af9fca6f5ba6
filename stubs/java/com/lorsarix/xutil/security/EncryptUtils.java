// Replacement for the XUtil library's EncryptUtils: MD5 digest as hex.
package com.lorsarix.xutil.security;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class EncryptUtils {

    private EncryptUtils() {
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; null is hashed as "". */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

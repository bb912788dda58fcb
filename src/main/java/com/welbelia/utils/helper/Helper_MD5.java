/*
 * Turns text into the lower-case hex form of its MD5 digest.
 */
package com.welbelia.utils.helper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Helper_MD5 {

    /**
     * The MD5 digest of the UTF-8 bytes of str, as 32 lower-case hex digits.
     */
    public static String encryptToMD5(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // A null str throws NullPointerException here.
            byte[] digest = md5.digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xFF makes a byte of -1 print as "ff", and "%02x" pads 10 to "0a",
                // so each byte gives exactly two digits.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The Java platform must provide both MD5 and UTF-8, so these checked exceptions are
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}

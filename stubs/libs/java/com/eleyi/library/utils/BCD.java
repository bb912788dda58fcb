/*
 * Stand-in for the eleyi lock SDK's BCD helper (com.eleyi.library): packed binary-coded decimal,
 * two digits a byte, most significant byte first (45 gives {0x45}, 2025 gives {0x20, 0x25}).
 */
package com.eleyi.library.utils;

public class BCD {

    public static byte[] decToBcd(int num) {
        String digits = String.valueOf(Math.abs(num));
        if (digits.length() % 2 == 1) {
            digits = "0" + digits;
        }
        byte[] out = new byte[digits.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int high = digits.charAt(2 * i) - '0';
            int low = digits.charAt(2 * i + 1) - '0';
            out[i] = (byte) ((high << 4) | low);
        }
        return out;
    }
}

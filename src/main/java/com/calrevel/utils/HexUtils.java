/*
 * Turns a byte array into a lowercase hexadecimal string, two characters per byte with the high
 * nibble first.
 */
package com.calrevel.utils;

public class HexUtils {
    public static String bytesToHex(byte[] digest) {
        StringBuffer strBuffer = new StringBuffer();
        for (int i = 0; i != digest.length; i++) {
            // Masking with 0x0f drops the sign-extension bits, so byte -1 gives 15 ('f'); the
            // do-while then runs once more for the low nibble.
            int hexpart1 = (digest[i] >>> 4) & 0x0f;
            int twoHalves = 0;
            do {
                if (hexpart1 >= 0 && hexpart1 <= 9) {
                    hexpart1 += 0x30;
                    strBuffer.append((char) hexpart1);
                } else {
                    hexpart1 -= 10;
                    strBuffer.append((char) (hexpart1 + 'a'));
                }

                hexpart1 = digest[i] & 0x0f;
            } while (twoHalves++ < 1);
        }
        return strBuffer.toString();
    }
}

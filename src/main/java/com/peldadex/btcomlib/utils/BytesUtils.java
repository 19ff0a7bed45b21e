package com.peldadex.btcomlib.utils;

/**
 * Hex text of byte frames, for the logs.
 */
public class BytesUtils {

    /**
     * "AB 01 B0" form; null gives "null".
     */
    public static String bytes2HexStr(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            // Each byte as two upper-case digits, for example -1 as FF and 10 as 0A.
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * "AB01B0" form; null gives "null".
     */
    public static String bytes2HexStr2(byte[] bytes) {
        // Only the separating spaces go, so "null" passes through unchanged.
        return bytes2HexStr(bytes).replace(" ", "");
    }
}

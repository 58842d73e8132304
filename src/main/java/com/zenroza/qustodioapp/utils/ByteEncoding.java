package com.zenroza.qustodioapp.utils;

/**
 * Hex text to bytes and back, as the account's token key and init vector are sent.
 */
public class ByteEncoding {

    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    /**
     * Two hex digits per byte, either case. Odd lengths and other characters throw
     * IllegalArgumentException.
     */
    public static byte[] decode(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits");
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i));
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = DIGITS[(bytes[i] >> 4) & 0x0f];
            chars[2 * i + 1] = DIGITS[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}

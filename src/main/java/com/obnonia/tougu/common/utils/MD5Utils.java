package com.obnonia.tougu.common.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as the advisory server expects passwords: 32 lower-case hex digits.
 */
public class MD5Utils {

    /**
     * Digests text encoded with charsetName, e.g. md5("123456", "UTF-8") gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String md5(String text, String charsetName) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(charsetName));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.obnonia.net;

import java.security.SecureRandom;

/**
 * Body encryption of the binary frames: an RC4 stream keyed with the first 16 bytes of a key (a key
 * array may carry a trailing 0 as its 17th byte). Encrypting and decrypting are the same
 * operation, in place or into another buffer, and keep the length.
 * <p>
 * Trade session key ([146,0]): both sides start from {@link #defaultKey}; the client sends 1024
 * random bytes (field 21) and both run {@link #encrypt} over them, then over the server's random
 * string (field 21 of the reply), each run mixing the data into the key.
 */
public class CDataEncrypt {
    /** Key of the quote link (frames with crypt 1). */
    public static final byte[] KEY = "obnonia-hq-key01".getBytes();
    /** Starting trade key, before the [146,0] exchange. */
    public static final byte[] defaultKey = "obnonia-trade-k1".getBytes();
    /** Key of the replies to the login frames 144/20 and 144/21. */
    public static final byte[] loginKey = "obnonia-login-k1".getBytes();

    private static final SecureRandom random = new SecureRandom();

    /**
     * Runs the key stream over srcLen bytes of src into dst. Returns srcLen, or -1 when the key is
     * empty or the bytes do not fit.
     */
    public static int crypt(byte[] src, int srcOff, int srcLen, byte[] dst, int dstOff, long dstCap, byte[] key) {
        if (key == null || key.length == 0 || src == null || dst == null || srcLen < 0 || srcLen > dstCap
                || srcOff + srcLen > src.length || dstOff + srcLen > dst.length) {
            return -1;
        }
        int[] s = schedule(key, Math.min(16, key.length));
        int i = 0;
        int j = 0;
        for (int n = 0; n < srcLen; n++) {
            i = (i + 1) & 0xFF;
            j = (j + s[i]) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
            dst[dstOff + n] = (byte) (src[srcOff + n] ^ s[(s[i] + s[j]) & 0xFF]);
        }
        return srcLen;
    }

    public static int decrypt(byte[] src, int srcOff, int srcLen, byte[] dst, int dstOff, long dstCap, byte[] key) {
        return crypt(src, srcOff, srcLen, dst, dstOff, dstCap, key);
    }

    /**
     * Mixes len bytes of data into the first keyLen bytes of key: data is encrypted with key and
     * the result folded into the key with XOR. data is left as it is. Returns 0, -1 on bad input.
     */
    public static int encrypt(byte[] data, int len, byte[] key, int keyLen) {
        if (data == null || key == null || keyLen <= 0 || keyLen > key.length || len < 0 || len > data.length) {
            return -1;
        }
        byte[] out = new byte[len];
        crypt(data, 0, len, out, 0, len, key);
        for (int n = 0; n < len; n++) {
            key[n % keyLen] ^= out[n];
        }
        return 0;
    }

    /** Fills the first len bytes of buf with random bytes. */
    public static void randomKey(byte[] buf, int len) {
        byte[] r = new byte[len];
        random.nextBytes(r);
        System.arraycopy(r, 0, buf, 0, len);
    }

    private static int[] schedule(byte[] key, int keyLen) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % keyLen] & 0xFF)) & 0xFF;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        return s;
    }
}

package com.obnonia.net;

import java.util.HashMap;

/**
 * LZW with an 8192-entry table for frame bodies with zip 1. Every code is 13 bits, packed
 * least-significant bit first. Codes 0-255 stand for the bytes, 256 clears the table, 257 ends the
 * data and new strings take 258 up to 8191; when the table is full the writer sends 256 and both
 * sides start again with an empty table.
 */
public class MLZW8192 {
    private static final int BITS = 13;
    private static final int TABLE_SIZE = 8192;
    private static final int CLEAR = 256;
    private static final int END = 257;
    private static final int FIRST = 258;

    private final int[] prefix = new int[TABLE_SIZE];
    private final byte[] suffix = new byte[TABLE_SIZE];
    private final byte[] stack = new byte[TABLE_SIZE];

    /**
     * Expands inLen bytes of in into out. Returns the expanded length, or -1 when the data is
     * broken or more than outCap bytes would come out.
     */
    public int expand(byte[] in, int inLen, byte[] out, int outCap) {
        if (in == null || out == null || inLen < 0 || inLen > in.length) {
            return -1;
        }
        outCap = Math.min(outCap, out.length);
        long bitBuf = 0;
        int bitCount = 0;
        int pos = 0;
        int outLen = 0;
        int next = FIRST;
        int prev = -1;
        byte firstOfPrev = 0;
        while (true) {
            while (bitCount < BITS) {
                if (pos >= inLen) {
                    return -1;
                }
                bitBuf |= (long) (in[pos++] & 0xFF) << bitCount;
                bitCount += 8;
            }
            int code = (int) (bitBuf & (TABLE_SIZE - 1));
            bitBuf >>>= BITS;
            bitCount -= BITS;

            if (code == END) {
                return outLen;
            }
            if (code == CLEAR) {
                next = FIRST;
                prev = -1;
                continue;
            }
            int top = 0;
            int cur = code;
            if (code >= next) {
                if (code != next || prev < 0) {
                    return -1;
                }
                stack[top++] = firstOfPrev;
                cur = prev;
            } else if (code >= CLEAR && code < FIRST) {
                return -1;
            }
            while (cur >= FIRST) {
                stack[top++] = suffix[cur];
                cur = prefix[cur];
            }
            stack[top++] = (byte) cur;
            byte first = (byte) cur;
            if (outLen + top > outCap) {
                return -1;
            }
            while (top > 0) {
                out[outLen++] = stack[--top];
            }
            if (prev >= 0 && next < TABLE_SIZE) {
                prefix[next] = prev;
                suffix[next] = first;
                next++;
            }
            prev = code;
            firstOfPrev = first;
        }
    }

    /**
     * Compresses inLen bytes of in into out. Returns the compressed length, or -1 when it does not
     * fit in outCap bytes.
     */
    public int compress(byte[] in, int inLen, byte[] out, int outCap) {
        if (in == null || out == null || inLen < 0 || inLen > in.length) {
            return -1;
        }
        Writer w = new Writer(out, Math.min(outCap, out.length));
        HashMap<Integer, Integer> table = new HashMap<>();
        int next = FIRST;
        if (inLen > 0) {
            int cur = in[0] & 0xFF;
            for (int i = 1; i < inLen; i++) {
                int c = in[i] & 0xFF;
                Integer found = table.get((cur << 8) | c);
                if (found != null) {
                    cur = found;
                    continue;
                }
                w.write(cur);
                if (next < TABLE_SIZE) {
                    table.put((cur << 8) | c, next++);
                } else {
                    w.write(CLEAR);
                    table.clear();
                    next = FIRST;
                }
                cur = c;
            }
            w.write(cur);
        }
        w.write(END);
        return w.finish();
    }

    private static class Writer {
        private final byte[] out;
        private final int cap;
        private int len;
        private long bitBuf;
        private int bitCount;
        private boolean overflow;

        Writer(byte[] out, int cap) {
            this.out = out;
            this.cap = cap;
        }

        void write(int code) {
            bitBuf |= (long) code << bitCount;
            bitCount += BITS;
            while (bitCount >= 8) {
                put((byte) bitBuf);
                bitBuf >>>= 8;
                bitCount -= 8;
            }
        }

        int finish() {
            if (bitCount > 0) {
                put((byte) bitBuf);
                bitCount = 0;
            }
            return overflow ? -1 : len;
        }

        private void put(byte b) {
            if (len < cap) {
                out[len++] = b;
            } else {
                overflow = true;
            }
        }
    }
}

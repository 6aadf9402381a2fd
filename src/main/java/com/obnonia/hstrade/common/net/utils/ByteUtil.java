package com.obnonia.hstrade.common.net.utils;

public class ByteUtil {

    /** The 4 bytes from off as a little-endian int ({1,1,5,0} gives 0x00050101). */
    public static int bytesToInt(byte[] b, int off) {
        return (b[off] & 0xFF) | (b[off + 1] & 0xFF) << 8 | (b[off + 2] & 0xFF) << 16 | (b[off + 3] & 0xFF) << 24;
    }
}

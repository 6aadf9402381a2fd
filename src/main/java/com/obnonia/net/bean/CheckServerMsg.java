package com.obnonia.net.bean;

/**
 * The plain 12-byte check message a direct (TLS) trade link sends right after connecting, before
 * the TLS handshake; the server answers with two 12-byte messages of the same shape.
 * <pre>
 * 0-3  "HSCK"
 * 4-7  protocol version / sequence, little-endian (TradeNet's serverPort, e.g. 6012)
 * 8    link type: 0 direct TLS, 2 GMSSL
 * 9-11 0
 * </pre>
 */
public class CheckServerMsg {
    public static final int LEN = 12;

    public static byte[] build(int version, byte type) {
        byte[] msg = new byte[LEN];
        msg[0] = 'H';
        msg[1] = 'S';
        msg[2] = 'C';
        msg[3] = 'K';
        msg[4] = (byte) version;
        msg[5] = (byte) (version >> 8);
        msg[6] = (byte) (version >> 16);
        msg[7] = (byte) (version >> 24);
        msg[8] = type;
        return msg;
    }

    public static byte[] pack(int sequence, byte type) {
        return build(sequence, type);
    }
}

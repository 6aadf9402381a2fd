/*
 * Reads a reply record of at least 217 bytes into public fields: a little-endian length, up to 8
 * session-id bytes padded to 8, a little-endian serial, one skipped byte, a 200-byte payload and
 * one more skipped byte. Shorter input changes nothing, and a length outside 0..8 sets only
 * dataSize.
 */
package com.obnonia.net.tradebean;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class tagConnectRe {
    public short dataSize;
    public byte[] sessionId = new byte[8];
    public int serial;
    public byte[] payload = new byte[200];
    // numbers in the record are little-endian
    public void parse(byte[] in,
                      int inlen) {
        if(inlen < 217)return;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(in);
            DataInputStream ips = new DataInputStream(bais);
            dataSize = Short.reverseBytes(ips.readShort());
            if (dataSize < 0 || dataSize > sessionId.length) return;
            ips.read(sessionId,0,dataSize);
            ips.skipBytes(sessionId.length - dataSize);
            serial = Integer.reverseBytes(ips.readInt());
            ips.readByte();
            ips.read(payload,0,200);
            ips.readByte();

        } catch (IOException ex) {

        }
    }

}

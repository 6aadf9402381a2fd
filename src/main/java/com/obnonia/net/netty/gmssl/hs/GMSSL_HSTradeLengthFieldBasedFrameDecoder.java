/*
 * Reads the frame length differently from the base decoder, which does all other framing.
 */
package com.obnonia.net.netty.gmssl.hs;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

public class GMSSL_HSTradeLengthFieldBasedFrameDecoder extends LengthFieldBasedFrameDecoder {

    public GMSSL_HSTradeLengthFieldBasedFrameDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }

    @Override
    protected long getUnadjustedFrameLength(ByteBuf buf, int offset, int length, ByteOrder order) {
        buf = buf.order(order);
        long frameLength;
        switch (length) {
            case 2:
                // Reverses the two bytes read in the given order and keeps the low 13 bits; with
                // big-endian order, bytes 0x2C 0x01 read as 0x2C01, reverse to 0x012C and give
                // 300. Other field lengths give 0.
                frameLength = (short) ((Short.reverseBytes(buf.getShort(offset)) & 0x1FFF));
                break;
            default:
                frameLength = 0L;
                break;

        }
        return frameLength;
    }


}

/*
 * Netty frame decoder for the trade link that reads the length field its own way. Only a two-byte
 * field is understood: it is taken byte-reversed, and its low 13 bits are kept as the frame
 * length. The superclass then applies the offset, adjustment and stripping given to the
 * constructor.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

public class HS_TradeLengthFieldBasedFrameDecoder extends LengthFieldBasedFrameDecoder {


    public HS_TradeLengthFieldBasedFrameDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
    }


    @Override
    protected long getUnadjustedFrameLength(ByteBuf buf, int offset, int length, ByteOrder order) {
        buf = buf.order(order);
        long frameLength = 0;
        switch (length) {
            case 2:
                // The short is read in the buffer's order and then byte-swapped, so for a
                // big-endian buffer the bytes 0x34 0x12 give 0x1234. The mask below then keeps
                // values in 0..8191 and drops the sign extension of a negative short.
                frameLength = Short.reverseBytes(buf.getShort(offset));
                frameLength &= 0x1fff;//计算包体的长度
                break;
            // Any other field length gives 0, so the frame size comes only from lengthAdjustment
            // and the end offset of the field.
            default:
                break;
        }
        return frameLength;
    }
}

package com.obnonia.wealth.net;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.QlgBaseChannelInboundHandler;

import java.nio.ByteOrder;

import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

/**
 * Quote channel: cuts the stream into frames of the 16-byte head (body length little-endian at
 * offset 6) plus body, at most 9000 bytes, and hands each frame to the listener.
 */
public class QlgHqChannelInboundHandler extends QlgBaseChannelInboundHandler {

    public QlgHqChannelInboundHandler(NettyListener listener) {
        super(listener);
    }

    @Override
    protected void initPipeline(ChannelPipeline pipeline) {
        pipeline.addLast(new LengthFieldBasedFrameDecoder(ByteOrder.LITTLE_ENDIAN, 9000, 6, 2, 8, 0, true));
    }
}

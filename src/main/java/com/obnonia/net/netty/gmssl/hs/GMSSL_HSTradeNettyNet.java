/*
 * Trade connection built on the shared NettyNet base: the listener and sequence set here go into a
 * new inbound handler made for each channel, so both must be set before connecting. getListener
 * returns null; the listener is handed only to that handler.
 */
package com.obnonia.net.netty.gmssl.hs;

import com.obnonia.net.netty.TradeRespListener;
import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 交易连接类
 */

public class GMSSL_HSTradeNettyNet extends NettyNet {

    private TradeRespListener listener;
    private short sequence;

    @Override
    public SimpleChannelInboundHandler createHandler(Channel channel) {
        GMSSL_HSTradeChannelInboundHandler inboundHandler = new GMSSL_HSTradeChannelInboundHandler(listener);
        inboundHandler.setSequence(sequence);
        inboundHandler.setChannel(channel);
        return inboundHandler;
    }

    public void setListener(TradeRespListener listener) {
        this.listener = listener;
    }

    @Override
    public NettyListener getListener() {
        return null;
    }

    public void setSequence(short sequence) {
        this.sequence = sequence;
    }
}

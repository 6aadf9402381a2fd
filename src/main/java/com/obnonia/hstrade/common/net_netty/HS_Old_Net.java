/*
 * NettyNet subclass whose createHandler builds an HS_Old_ChannelInboundHandler for each new
 * channel and installs that handler's pipeline.
 */
package com.obnonia.hstrade.common.net_netty;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 恒生老版协议--netty连接
 */
public class HS_Old_Net extends NettyNet {
    private NettyListener listener = null;

    /**
     * The handler keeps the listener held at this moment, so setListener must come before the
     * channel is created; later calls do not reach existing handlers.
     */
    @Override
    public SimpleChannelInboundHandler createHandler(Channel c) {
        HS_Old_ChannelInboundHandler nettyClientHandler = new HS_Old_ChannelInboundHandler(listener);
        nettyClientHandler.addHandlers(c.pipeline());
        return nettyClientHandler;
    }

    @Override
    public NettyListener getListener() {
        return listener;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }
}

/*
 * A NettyNet whose channel handler is a QlgHqChannelInboundHandler bound to this net's listener,
 * installed into the pipeline of each new channel.
 */
package com.obnonia.wealth.net;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;
import com.gallenor.base.netty.QlgBaseChannelInboundHandler;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

/**
 * 行情网络连接类
 * 
 */
public class HqNet extends NettyNet{

    /**
     * Must be set before a channel is created, because createHandler passes in its current value.
     */
    private NettyListener listener = null;

    @Override
    public SimpleChannelInboundHandler createHandler(Channel ch) {
        // install the handler on the channel pipeline
        QlgBaseChannelInboundHandler sctChannel = new QlgHqChannelInboundHandler(listener);
        sctChannel.install(ch.pipeline());

        return sctChannel;
    }

    @Override
    public NettyListener getListener() {
        return listener;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }
}

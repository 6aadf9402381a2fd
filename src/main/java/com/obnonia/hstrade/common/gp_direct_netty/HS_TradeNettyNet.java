/*
 * Netty client net for the direct trade link. For each new channel it builds an inbound handler
 * tied to the response listener and protocol version set beforehand. setRespListener and
 * setProtocolType must therefore be called before a channel is created.
 */
package com.obnonia.hstrade.common.gp_direct_netty;

import com.gallenor.base.netty.NettyListener;
import com.gallenor.base.netty.NettyNet;

import io.netty.channel.Channel;
import io.netty.channel.SimpleChannelInboundHandler;

public class HS_TradeNettyNet extends NettyNet {
    private HS_TradeRespListener respListener;
    private short protocolType;

    @Override
    public SimpleChannelInboundHandler createHandler(Channel ch) {
        HS_TradeChannelInboundHandler atradehandler = new HS_TradeChannelInboundHandler(
                respListener);
        atradehandler.setVersion(protocolType);
        // The handler adds its own stages to the channel pipeline before it is handed back to the
        // base class.
        atradehandler.install(ch.pipeline());
        return atradehandler;
    }

    @Override
    public NettyListener getListener() {
        // No listener is given back; replies reach respListener through the handler instead.
        return null;
    }

    public void setRespListener(HS_TradeRespListener respListener) {
        this.respListener = respListener;
    }

    public void setProtocolType(short protocolType) {
        this.protocolType = protocolType;
    }
}

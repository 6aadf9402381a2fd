/*
 * Trade listener base; its status selects the connection the handler sends through.
 */
package com.obnonia.net.netty;

import com.gallenor.base.netty.NettyListener;

public abstract class TradeRespListener implements NettyListener {
    public int status;
}

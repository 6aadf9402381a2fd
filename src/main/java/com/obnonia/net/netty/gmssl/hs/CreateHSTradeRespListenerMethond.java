/*
 * Called once per lazily created connection, with 2 or 6 as net_num.
 */
package com.obnonia.net.netty.gmssl.hs;

import com.obnonia.net.netty.TradeRespListener;

/**
 * 用来生成不同的交易回报的listener
 */

public interface CreateHSTradeRespListenerMethond {

    TradeRespListener createListener(int net_num);


}

/*
 * Callbacks through which a presenter delivers parsed stock info or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.specialenturst.fragment.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

public interface ITrade0610View {

    void onError(String msg);
    void onStockInfo(TradeStockInfo stockInfo);
}

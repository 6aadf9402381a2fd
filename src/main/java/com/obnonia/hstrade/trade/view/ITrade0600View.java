/*
 * Receives one stock's info, or an error message through onError2.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

public interface ITrade0600View {
    void showStockInfo2(TradeStockInfo tradeStockInfo);
    void onError2(String msg);
}

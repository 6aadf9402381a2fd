/*
 * Callbacks that show a code lookup result or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

public interface ITrade0601View {
    void showStockInfo(TradeStockInfo tradeStockInfo);

    void showError(String message);
}

/*
 * Callbacks that show a queried stock list or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0612View {

    void showStockList(List<TradeStockInfo> stockList);

    void showErrorMessage(String desc);
}

/*
 * Receives a list of stock entries to display through showStocks2.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0501View {
    void showStocks2(List<TradeStockInfo> stockList);
}

/*
 * Receives a list of stock entries to display through showStocks.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITradr0517View {
    void showStocks(List<TradeStockInfo> list);
}

/*
 * Receives a list of stock entries to display through showStockList.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0501ViewNew {
    void showStockList(List<TradeStockInfo> stockList);
}

/*
 * Interface that gives a screen a list of stock entries to display.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0914View {
    void showStockList(List<TradeStockInfo> stockInfos);
}

/*
 * View callback that receives a list of TradeStockInfo items.
 */
package com.obnonia.hstrade.trade.rzrqtrade.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0723View {

    void showStockList(List<TradeStockInfo> data);

}

/*
 * Interface that gives a screen a list of strings together with a list of stock entries.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0915View {
    void showStockInfo(List<String> tradeAnswerBeans,List<TradeStockInfo> stockInfos);
}

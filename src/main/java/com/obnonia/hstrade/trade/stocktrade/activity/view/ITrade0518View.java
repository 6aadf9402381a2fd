/*
 * Declares the callbacks that receive a stock list or a failure signal in its place.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0518View {

    void showStockList(List<TradeStockInfo> dataList);

    void onStockListError();
}

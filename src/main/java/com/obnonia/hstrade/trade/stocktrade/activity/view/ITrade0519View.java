/*
 * Declares the callbacks that receive stock details or a failure signal in their place.
 */
package com.obnonia.hstrade.trade.stocktrade.activity.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

public interface ITrade0519View {

    void showStockDetails(List<TradeStockInfo> dataList);

    void onStockDetailsError();
}

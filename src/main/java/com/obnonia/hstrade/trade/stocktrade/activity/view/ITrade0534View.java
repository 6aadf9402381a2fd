package com.obnonia.hstrade.trade.stocktrade.activity.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

/**
 * Refresh callback: a start signal, a delivery of refreshed stocks and the server's error text.
 */
public interface ITrade0534View {

    void onRefreshStart();

    void showRefreshedStocks(List<TradeStockInfo> dataList);

    void showError2(String message);
}

package com.obnonia.hstrade.trade.stocktrade.activity.view;

import com.obnonia.hstrade.trade.bean.TradeStockInfo;

import java.util.List;

/**
 * Query callback: a start signal, a delivery of queried stocks and the server's error text.
 */
public interface ITrade0541View {

    void onQueryStart();

    void showQueriedStocks(List<TradeStockInfo> dataList);

    void showError2(String message);
}

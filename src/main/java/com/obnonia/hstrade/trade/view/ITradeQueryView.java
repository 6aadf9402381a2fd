/*
 * Query view contract whose results arrive as a list of StockItemData lists, alongside config,
 * loading and error callbacks; getQueryRequest supplies the view's current query parameters.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public interface ITradeQueryView {
    void showLoading();
    void showConfig(TradeQueryConfigBean configBean);
    void showResults(List<List<StockItemData>> tradeList);
    void hideLoading();
    void showError2(String msg);
    TradeQueryRequestBean getQueryRequest();
}

/*
 * Query view contract whose results arrive as StockItemData lists plus a separate list of
 * int-keyed string maps (SparseArray), alongside config, loading and error callbacks and a getter
 * for request parameters.
 */
package com.obnonia.hstrade.trade.view;

import android.util.SparseArray;

import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;
import com.gallenor.base.bean.StockItemData;

import java.util.List;

public interface ITradeQueryViewNew {
    void showLoading();
    void showConfig(TradeQueryConfigBean configBean);
    void showResults(List<List<StockItemData>> tradeList, List<SparseArray<String>> selectList);
    void hideLoading();
    void showError2(String msg);
    TradeQueryRequestBean getQueryRequest();
}

/*
 * One callback that receives TradeListBean rows together with a text key string.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.bean.TradeListBean;

import java.util.List;

public interface IStockKeyValueView {
    void showKeyValues(List<TradeListBean> keyValues, String textKey);
}

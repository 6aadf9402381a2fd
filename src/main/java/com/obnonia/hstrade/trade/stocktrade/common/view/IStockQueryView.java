/*
 * One callback that receives query results as a list of TradeListBean rows.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.bean.TradeListBean;

import java.util.List;

public interface IStockQueryView {
    void showQueryResult(List<TradeListBean> tradeListBeans);
}

/*
 * One callback that hands a list of TradeListBean rows to the implementing view.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.bean.TradeListBean;

import java.util.List;

public interface IStockListFuncView {
    void showStockList(List<TradeListBean> tradeListBeans);
}

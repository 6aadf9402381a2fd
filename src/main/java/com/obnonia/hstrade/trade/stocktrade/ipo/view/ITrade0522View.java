/*
 * View callback that receives a list of IPO item beans.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.view;

import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;

import java.util.List;

public interface ITrade0522View {
    void showIpoItems(List<IPOItemBean> items);
}

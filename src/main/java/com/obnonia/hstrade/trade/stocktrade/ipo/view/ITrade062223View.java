/*
 * View callback that receives a list of IPO item beans to show.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.view;

import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;

import java.util.List;

public interface ITrade062223View {
    void showIpoItemsList(List<IPOItemBean> items);
}

/*
 * View callback receiving a list of IPO item beans together with a position.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.view;

import com.obnonia.hstrade.trade.stocktrade.ipo.bean.IPOItemBean;

import java.util.List;

public interface ITrade052fView {
    void showIpoItemsAtPosition(List<IPOItemBean> items, int position);
}

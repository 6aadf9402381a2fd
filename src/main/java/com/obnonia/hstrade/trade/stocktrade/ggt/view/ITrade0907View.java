/*
 * Interface that gives a screen a list of orders to display.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

import com.obnonia.hstrade.trade.stocktrade.ggt.bean.GGTOderBean;

import java.util.List;

public interface ITrade0907View {
    void showOrders(List<GGTOderBean> datas);
}

/*
 * Interface that gives a screen an error text or an order answer.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0911View {
    void showError(String error);
    void showOrderResult(OrderAnserBean anserBean);
}

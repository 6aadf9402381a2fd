/*
 * Callbacks for showing a message or an order answer on screen.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade1302View {

    public void showMessage(String message);

    void onOrderResult(OrderAnserBean orderAnserBean);
}

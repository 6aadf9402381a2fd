/*
 * Callback interface that receives error text or an order answer bean.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade6004View {
    void showError(String msg);
    void showOrderAnswer2(OrderAnserBean answerBean);
}

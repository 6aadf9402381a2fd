/*
 * Callback interface that receives an order answer bean or error text.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade6003View {
    void showOrderAnswer(OrderAnserBean answerBean);
    void showError(String msg);
}

/*
 * Callback interface that receives error text or an order answer bean.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade6009View {
    void showError2(String msg);
    void showOrderAnswer(OrderAnserBean answerBean);
}

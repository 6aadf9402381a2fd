/*
 * Receives an order answer, or an error text through showError2.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0300View {
    void onOrderAnswer(OrderAnserBean answer);
    void showError2(String msg);
}

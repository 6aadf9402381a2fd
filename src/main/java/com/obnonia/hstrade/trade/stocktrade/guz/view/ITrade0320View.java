/*
 * Callbacks through which order replies and error text reach the screen.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0320View {
    void showError2(String message);

    void showOrderResult(OrderAnserBean orderAnswer);
}

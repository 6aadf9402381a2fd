/*
 * Callbacks through which Trade0314Presenter reports an order answer or error text.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0314View {
    void showOrderResult(OrderAnserBean orderAnswer);

    void showErrorMessage(String msg);
}

/*
 * Callback contract with one method for an error text and one for an order answer.
 */
package com.obnonia.hstrade.trade.stocktrade.finance.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade1421View {
    void showError2(String error);

    void showOrderResult(OrderAnserBean anserBean);
}

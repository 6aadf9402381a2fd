/*
 * View callbacks receiving either an order answer bean or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade035bView {
    void onOrderResult(OrderAnserBean orderAnserBean);

    void showError(String message);
}

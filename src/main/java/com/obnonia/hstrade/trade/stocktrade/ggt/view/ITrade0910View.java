/*
 * Interface that gives a screen an order answer or an error text.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0910View {
    void showOrderResult(OrderAnserBean data);
    void showError(String error);
}

/*
 * Interface a screen implements to receive an order answer or an error message.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0900View {
    void showOrderResult(OrderAnserBean anserBean);
    void showError2(String error);
}

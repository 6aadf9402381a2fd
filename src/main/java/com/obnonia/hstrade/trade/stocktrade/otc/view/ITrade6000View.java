/*
 * Screen callbacks that receive an order reply or a toast text.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade6000View {

    void onOrderResult(OrderAnserBean order);

    void showToast(String message);
}

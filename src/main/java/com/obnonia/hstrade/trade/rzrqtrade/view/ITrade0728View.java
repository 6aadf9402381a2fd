/*
 * View callbacks for a text message and an OrderAnserBean result.
 */
package com.obnonia.hstrade.trade.rzrqtrade.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0728View {

    void showMessage(String info);
    void onOrderResult(OrderAnserBean info);

}

/*
 * View callbacks for a text message and an OrderAnserBean, via onOrderResult2.
 */
package com.obnonia.hstrade.trade.rzrqtrade.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0733View {

    void showMessage(String info);
    void onOrderResult2(OrderAnserBean info);

}

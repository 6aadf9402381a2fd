/*
 * Receives either a parsed order answer or an error message.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0110View {
    void onOrderAnswer(OrderAnserBean answer);
    void onError(String msg);
}

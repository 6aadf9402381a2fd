/*
 * Shows a parsed order answer, or reports an error message instead.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0121View {
    void showOrderAnswer(OrderAnserBean bean);
    void onError(String msg);
}

/*
 * Callbacks for an error message string or an OrderAnserBean order answer.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0135View {

    void showError(String msg);

    void showOrderAnswer(OrderAnserBean orderInfo);
}

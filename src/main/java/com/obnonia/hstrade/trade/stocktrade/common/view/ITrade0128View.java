/*
 * Callbacks for an error message string or an OrderAnserBean order result.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.bean.OrderAnserBean;

public interface ITrade0128View {
    void showError(String message);

    void showOrderResult(OrderAnserBean orderInfo);
}

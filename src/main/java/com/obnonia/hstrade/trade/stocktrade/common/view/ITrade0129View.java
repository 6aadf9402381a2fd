/*
 * Callbacks for a ProductRiskBean result or an error message string to display.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.ProductRiskBean;

public interface ITrade0129View {
    void showRiskResult(ProductRiskBean bean);

    void showError(String msg);
}

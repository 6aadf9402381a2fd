/*
 * Callbacks to show loading and to receive a FxcpBean result for display.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;

public interface ITrade0125View {
    void showLoading();

    void showFxcpResult(FxcpBean fxcpResult);
}

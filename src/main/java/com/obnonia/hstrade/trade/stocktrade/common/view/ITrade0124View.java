/*
 * Callbacks to show and hide loading, report an error message, and receive a FxcpBean.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.FxcpBean;

public interface ITrade0124View {

    void showLoading();

    void hideLoading();

    void showError(String message);

    void showFxcp(FxcpBean bean);
}

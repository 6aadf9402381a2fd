/*
 * View contract for a configurable query: callers read the current parameters through
 * getQueryRequest, then push config, loading state, the raw entrust reply table or an error.
 */
package com.obnonia.hstrade.trade.view;

import com.obnonia.hstrade.common.net.utils.MDBFNew;
import com.obnonia.hstrade.trade.bean.TradeQueryConfigBean;
import com.obnonia.hstrade.trade.bean.TradeQueryRequestBean;

public interface ITradeQueryNewEntrustView {
    void showLoading();
    void showConfig(TradeQueryConfigBean configBean);
    void showEntrustResult(MDBFNew object);
    void hideLoading();
    void showError2(String msg);
    TradeQueryRequestBean getQueryRequest();
}

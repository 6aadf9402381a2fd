/*
 * Callbacks for an error message string and for a list of RiskProtocalBean items.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;

import java.util.List;

public interface ITrade0143View {
    void showError4(String msg);

    void showProtocols(List<RiskProtocalBean> protocals);
}

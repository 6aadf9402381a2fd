/*
 * Declares one callback that receives a list of RiskProtocalBean items to show.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

import com.obnonia.hstrade.trade.stocktrade.common.bean.RiskProtocalBean;

import java.util.List;

public interface IProtocalView {
    void showProtocols2(List<RiskProtocalBean> protocals);
}

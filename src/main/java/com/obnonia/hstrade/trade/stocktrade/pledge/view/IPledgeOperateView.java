/*
 * View callbacks for a pledge operation: they supply the pledged bean, report errors and display a
 * list of codes.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

import com.obnonia.hstrade.trade.stocktrade.pledge.bean.PledgedBean;

import java.util.List;

public interface IPledgeOperateView {

    PledgedBean getPledgedBean();

    void showError(String message);

    void showCodes(String from_code, List<String> codes);

}

/*
 * Callbacks for showing a message or the details of a single fund.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;

public interface ITrade1304View {

    void showMessage(String message);

    void showFund(FundBean fundBean);

}

/*
 * Callbacks a screen implements to show a list of funds or a message text.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

import com.obnonia.hstrade.trade.stocktrade.fund.bean.FundBean;

import java.util.List;

public interface ITrade1501View {

    void showFundList(List<FundBean> fundBeanArrayList);
    void showMessage(String message);
}

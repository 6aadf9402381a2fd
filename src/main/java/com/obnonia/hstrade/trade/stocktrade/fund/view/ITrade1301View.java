/*
 * Callbacks for showing an error text and for reacting once a cancel is sent.
 */
package com.obnonia.hstrade.trade.stocktrade.fund.view;

public interface ITrade1301View {
    //显示错误信息
    void showError2(String errorMsg);

    void onCancelSent();
}

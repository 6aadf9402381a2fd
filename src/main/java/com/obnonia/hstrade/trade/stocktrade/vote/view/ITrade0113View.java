/*
 * Receives the outcome of a single vote request: the entrust number or an error text.
 */
package com.obnonia.hstrade.trade.stocktrade.vote.view;

/**
 * Description:
 * <p>
 * 投票申报结果接口
 */
public interface ITrade0113View {
    void showEntrustNo(String text);
    void showError(String msg);
}

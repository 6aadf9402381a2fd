/*
 * Callback interface that receives error text or a completion signal.
 */
package com.obnonia.hstrade.trade.stocktrade.duojin.view;

public interface ITrade600dView {
    void showError2(String msg);
    void showDone();
}

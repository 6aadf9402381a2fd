/*
 * Callbacks that pass either a plain message or an error message string.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

public interface ITrade0552View {
    void showMessage(String message);
    void showError(String msg);
}

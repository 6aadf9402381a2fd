/*
 * Reports an error message, or signals that the operation has completed.
 */
package com.obnonia.hstrade.trade.view;

public interface ITrade0301View {
    void showError2(String msg);
    void onComplete();
}

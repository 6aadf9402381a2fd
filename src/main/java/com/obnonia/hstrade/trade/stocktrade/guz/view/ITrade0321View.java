/*
 * Callbacks for batch cancel success and for error text.
 */
package com.obnonia.hstrade.trade.stocktrade.guz.view;

public interface ITrade0321View {
    void showError2(String message);

    void showBatchSuccess();
}

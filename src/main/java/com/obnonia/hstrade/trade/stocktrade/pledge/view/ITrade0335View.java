/*
 * Callbacks for reporting an error message and for signalling that loading has finished.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

public interface ITrade0335View {
    void showError2(String message);

    void onLoadComplete();
}

/*
 * Interface for handing a single text message back to a screen.
 */
package com.obnonia.hstrade.trade.stocktrade.ggt.view;

public interface ITrade0905View {
    void showMessage(String msg);
}

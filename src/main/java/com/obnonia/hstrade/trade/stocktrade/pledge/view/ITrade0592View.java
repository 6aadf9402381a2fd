/*
 * A single callback that receives a result string to display.
 */
package com.obnonia.hstrade.trade.stocktrade.pledge.view;

public interface ITrade0592View {
    void showResult(String result);
}

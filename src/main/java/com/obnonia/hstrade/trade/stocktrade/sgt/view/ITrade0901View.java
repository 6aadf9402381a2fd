/*
 * View callbacks that the entrust presenter uses for a refresh or an error text.
 */
package com.obnonia.hstrade.trade.stocktrade.sgt.view;

public interface ITrade0901View {
    void onDataRefreshed();
    void showError2(String error);
}

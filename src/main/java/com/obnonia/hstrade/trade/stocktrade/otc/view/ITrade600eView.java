/*
 * Single screen callback taking an exceeded amount, as a string, to show.
 */
package com.obnonia.hstrade.trade.stocktrade.otc.view;

public interface ITrade600eView {

    void showMessage15(String exceedAmount);
}

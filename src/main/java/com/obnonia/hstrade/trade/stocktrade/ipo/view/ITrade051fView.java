/*
 * Single callback delivering three query result strings to a view.
 */
package com.obnonia.hstrade.trade.stocktrade.ipo.view;

public interface ITrade051fView {

    void onQueryResult(String zhye, String yhyh, String zhlx);
}

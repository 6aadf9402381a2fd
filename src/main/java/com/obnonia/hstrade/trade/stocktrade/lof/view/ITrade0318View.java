/*
 * Receives the two strings Trade0318Presenter reads from a query reply.
 */
package com.obnonia.hstrade.trade.stocktrade.lof.view;

public interface ITrade0318View  {
    void showResult(String primaryValue, String secondaryValue);
}

/*
 * This is the callback through which Trade013DPresenter delivers the value it read from an account
 * response.
 */
package com.obnonia.hstrade.trade.stocktrade.security.view;

public interface ITrade013DView {
    void onValueReceived(String str);
}

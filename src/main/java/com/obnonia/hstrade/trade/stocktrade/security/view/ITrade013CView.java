/*
 * These are the callbacks through which Trade013CPresenter reports a successful query or an error
 * message.
 */
package com.obnonia.hstrade.trade.stocktrade.security.view;

public interface ITrade013CView {
    void onQuerySuccess();

    void showError2(String str);
}

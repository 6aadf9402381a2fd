/*
 * Reports a request error message to the view; it has no success callback.
 */
package com.obnonia.hstrade.trade.view;

public interface ITrade0626View {
    void onRequestError(String msg);
}

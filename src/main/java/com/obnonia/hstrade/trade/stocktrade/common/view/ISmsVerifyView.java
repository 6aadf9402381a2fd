/*
 * Callbacks to show a message, toggle verification and reset a countdown.
 */
package com.obnonia.hstrade.trade.stocktrade.common.view;

public interface ISmsVerifyView {
    void showMessage(String message);

    void setVerifyEnabled(boolean enabled);

    void resetCountdown();
}

/*
 * Single callback that hands a message string to the view.
 */
package com.obnonia.hstrade.trade.view;

public interface ITrade0500View {
    void showMessage8(String msg);
}

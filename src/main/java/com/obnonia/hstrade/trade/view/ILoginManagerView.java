/*
 * Marker interface for a login manager view; it declares no callbacks.
 */
package com.obnonia.hstrade.trade.view;

public interface ILoginManagerView {
}
